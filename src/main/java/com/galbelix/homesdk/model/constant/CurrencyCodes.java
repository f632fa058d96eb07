/*
 * Holds the ISO 4217 currency code used for euro amounts.
 */
package com.galbelix.homesdk.model.constant;

public interface CurrencyCodes {
    String EURO = "EUR";
}

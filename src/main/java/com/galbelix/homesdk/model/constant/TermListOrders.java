/*
 * Holds the term list sort key that orders terms by name.
 */
package com.galbelix.homesdk.model.constant;

public interface TermListOrders {
    String NAME = "name";
}

/*
 * Holds the person list filter string for the day's top list.
 */
package com.galbelix.homesdk.model.constant;

public interface PersonListFilters {
    String FILTER_DAY = "top:day";
}

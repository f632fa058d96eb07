/*
 * String constants naming krux attributes, used by code in that package as the exact attribute
 * text.
 */
package com.galbelix.home.analytics.krux;

public class KruxAttributeName {

    public static final String CATALOG = "catalog";
    public static final String CATALOGS = "catalogs";
    public static final String ENTITY = "entity";

}

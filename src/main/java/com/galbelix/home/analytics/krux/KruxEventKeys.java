/*
 * Fixed krux event key strings, used exactly as written.
 */
package com.galbelix.home.analytics.krux;

public class KruxEventKeys {

    public static final String OFFER_CLICKED_EVENT_KEY = "KuzfOWZN";
    public static final String APP_OPENING_EVENT_KEY = "KuzSEOPd";

}

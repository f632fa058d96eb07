/*
 * Holds the key strings for reading JSON feeds: feed, item, and the movie, person and tvseries
 * entity keys.
 */
package com.galbelix.homesdk.model.constant;

public class JsonFeedKeys {
    public static final String FEED = "feed";
    public static final String ITEM = "item";
    public static final String MOVIE = "movie";
    public static final String PERSON = "person";
    public static final String SERIES = "tvseries";

}

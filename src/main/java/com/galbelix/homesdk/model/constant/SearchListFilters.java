/*
 * Holds the API filter strings that choose which entity kinds a search list returns.
 */
package com.galbelix.homesdk.model.constant;

public interface SearchListFilters {
    String MOVIE = "movie";
    String PERSON = "person";
    String TV_SERIES = "tvseries";
    String VIDEO = "video";
    String PROGRAM = "program";
}

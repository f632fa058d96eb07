/*
 * Holds the type strings that label each search result: tag, movie, person or series.
 */
package com.galbelix.homesdk.model.constant;

public interface SearchResultsType {
    String TAG = "tag";
    String MOVIE = "movie";
    String PERSON = "person";
    String SERIE = "tvseries";
}

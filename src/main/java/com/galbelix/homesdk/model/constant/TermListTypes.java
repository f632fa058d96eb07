/*
 * Holds the content types a term list can be requested for: movies or series.
 */
package com.galbelix.homesdk.model.constant;

public interface TermListTypes {
    String MOVIE = "movie";
    String SERIE = "tvseries";
}

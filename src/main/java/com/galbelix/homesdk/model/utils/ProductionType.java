/*
 * Production kinds that Gson maps from "movie" and "tvseries"; getTvProgramFilters returns that
 * same string for each constant.
 */
package com.galbelix.homesdk.model.utils;

import com.google.gson.annotations.SerializedName;

public enum  ProductionType {

    @SerializedName("movie")
    MOVIE,

    @SerializedName("tvseries")
    SERIES;

    public String getTvProgramFilters() {
        return MOVIE.equals(this) ? "movie" : "tvseries";
    }
}

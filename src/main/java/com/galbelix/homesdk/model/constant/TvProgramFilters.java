package com.galbelix.homesdk.model.constant;

public interface TvProgramFilters {
    String SERIES = "tvseries";
    String MOVIES = "movie";

    /**
     * @param code WebId code of production
     * @return movie:code
     *
     */
    String MOVIE_X = "movie:%s";
}

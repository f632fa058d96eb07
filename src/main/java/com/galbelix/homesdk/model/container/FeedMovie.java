/*
 * Single-movie feed read from the movie key; getProduction returns it so callers can treat it like
 * any FeedProduction.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.google.gson.annotations.SerializedName;

public class FeedMovie extends FeedProduction {

    @SerializedName("movie")
    private Movie movie;

    public Movie getMovie() {
        return movie;
    }

    @Override
    public Production getProduction() {
        return getMovie();
    }
}

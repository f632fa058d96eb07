/*
 * Lists a movie's trailers without a network call. setMovie must come before any request. Each
 * request passes mMovie's trailer videos to onPageLoaded and ignores reload.
 */
package com.galbelix.home.views.vertical.trailer;

import android.content.Context;

import com.galbelix.home.fragments.listing.trailer.VerticalTrailerListing;
import com.galbelix.homesdk.model.object.Movie;

public class MovieVerticalTrailerListingView extends VerticalTrailerListing {

    private Movie mMovie;

    public MovieVerticalTrailerListingView(Context context) {
        super(context);
    }

    @Override
    protected void request(boolean reload) {
        onPageLoaded(mMovie.getVideosTrailers());
    }

    public Movie getMovie() {
        return mMovie;
    }

    public void setMovie(Movie movie) {
        this.mMovie = movie;
    }
}

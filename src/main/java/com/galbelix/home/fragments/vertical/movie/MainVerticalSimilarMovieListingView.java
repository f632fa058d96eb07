/*
 * Base for vertical listings of movies similar to one movie: the request parameters carry a
 * similarity filter built from that movie's code, and subclasses may add more fields.
 */
package com.galbelix.home.fragments.vertical.movie;

import android.content.Context;

import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.object.Movie;

public abstract class MainVerticalSimilarMovieListingView extends VerticalMovieListing {

    protected Movie mMovie;

    public MainVerticalSimilarMovieListingView(Context context) {
        super(context);
    }

    public Movie getMovie() {
        return mMovie;
    }

    public void setMovie(Movie mMovie) {
        this.mMovie = mMovie;
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // SIMILAR_X is a format pattern filled with the movie code, so setMovie has to be called
        // before parameters are requested.
        params.filter = String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), mMovie.getCode());
        return params;
    }
}

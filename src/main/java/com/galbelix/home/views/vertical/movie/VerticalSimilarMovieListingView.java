/*
 * Requests movies similar to one movie by formatting that movie's code into the SIMILAR_X filter
 * template; no other request field is set.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.object.Movie;

public class VerticalSimilarMovieListingView extends VerticalMovieListing {

    /**
     * Must be set through setMovie before a request is built, because its code is read to form the
     * filter.
     */
    protected Movie mMovie;

    public VerticalSimilarMovieListingView(Context context) {
        super(context);
    }

    public VerticalSimilarMovieListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSimilarMovieListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public Movie getMovie() {
        return mMovie;
    }

    public void setMovie(Movie movie) {
        mMovie = movie;
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();
        // String.format puts the movie code into the template's format placeholder, so the filter
        // value changes when setMovie switches the movie.
        requestParams.filter = String.format(ProductionListFiltersType.SIMILAR_X.getApiFilter(), mMovie.getCode());
        return requestParams;
    }
}

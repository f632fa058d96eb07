/*
 * Requests the best-rated movies without any catalog, term or order, sending only the VOD_BEST
 * filter.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;

public class VerticalPopularMovieListingView extends VerticalMovieListing {

    public VerticalPopularMovieListingView(Context context) {
        super(context);
    }

    public VerticalPopularMovieListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalPopularMovieListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps no state and does not read first, so nothing has to be set before a request and every
     * page sends the same filter.
     */
    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();

        requestParams.filter = ProductionListFiltersType.VOD_BEST.getApiFilter();

        return requestParams;
    }
}

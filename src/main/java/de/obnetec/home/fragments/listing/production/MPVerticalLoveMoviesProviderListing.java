/*
 * Lists movies for the activated catalogs, using filter "offers-top-rated" and a fixed term. The
 * base class builds the request parameters: it sets seller to the catalog codes, then calls
 * configParams here. request replaces the base's production-list call with a movie-list call, so
 * getRequestCategory has no effect on this listing.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

/*
 * MP (Obnetec) DIFFERENCES:
 * We get the Love Movies Provider. This differs from the default Loved Movies of a user (see MPVerticalMyBestRatedMoviesListing).
 */
public class MPVerticalLoveMoviesProviderListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalLoveMoviesProviderListing(Context context) {
        super(context);
    }

    public MPVerticalLoveMoviesProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalLoveMoviesProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // Runs after the base has set seller, so these values are added to that parameter set.
        params.filter = "offers-top-rated";
        params.term = "86";
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        // Sets the page from incrementCurrentPage before the request, so each call asks for the
        // page that method returns.
        params.page = incrementCurrentPage();
        ObservableCache
                .get().getMovieList(params, refresh).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
            @Override
            public void success(ApiResultMovieList result) {
                // The cast relies on the movie-list request returning a FeedMovieList; its movies
                // go to onPageLoaded.
                FeedMovieList feedMovieList = (FeedMovieList) result.getFeed();
                onPageLoaded(feedMovieList.getMovies());
            }
        });
    }

}

/*
 * Requests movie lists with filter "my-best-rated" for the activated catalogs. The seller codes
 * come from the base class's getGalbelixApiRequestParams, which calls configParams here. request
 * swaps the parent's production-list call for a movie-list call, so no request category is sent.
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
 * We get the Loved Movies via the "my-best-rated" filter. Look into configParams() for further information.
 */
public class MPVerticalMyBestRatedMoviesListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalMyBestRatedMoviesListing(Context context) {
        super(context);
    }

    public MPVerticalMyBestRatedMoviesListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalMyBestRatedMoviesListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // Sets only the filter; unlike the love-movies provider listing, no term is added.
        params.filter = "my-best-rated";
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        params.page = incrementCurrentPage();
        ObservableCache
                .get().getMovieList(params, refresh).subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
            @Override
            public void success(ApiResultMovieList result) {
                // The cast relies on the movie-list request returning a FeedMovieList; the movies
                // then go to onPageLoaded as the next page.
                FeedMovieList feedMovieList = (FeedMovieList) result.getFeed();
                onPageLoaded(feedMovieList.getMovies());
            }
        });
    }

}

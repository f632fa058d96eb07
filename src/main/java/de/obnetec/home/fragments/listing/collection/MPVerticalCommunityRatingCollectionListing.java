/*
 * Loads pages of top-rated offers for either movies or series into a vertical listing. The owner
 * picks the production type with setMediaType. Each request call then fills in the filter and page
 * number on the given params and dispatches to the movie or series call on ObservableCache.
 * Results arrive through a SmartBaseSubscriber, and the items in the feed are passed to
 * onPageLoaded.
 */
package de.obnetec.home.fragments.listing.collection;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.utils.ProductionType;

public class MPVerticalCommunityRatingCollectionListing extends VerticalMediaProviderListing {

    /**
     * The type is set once per listing. If it is still null, the switch in request throws a
     * NullPointerException.
     */
    protected ProductionType mProductionType;

    public void setMediaType(ProductionType mediaType) {
        mProductionType = mediaType;
    }

    public MPVerticalCommunityRatingCollectionListing(Context context) {
        super(context);
    }

    public MPVerticalCommunityRatingCollectionListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalCommunityRatingCollectionListing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams params) {
        params.filter = "offers-top-rated";
        // incrementCurrentPage is called exactly once per request, whether or not refresh is set,
        // and its result becomes the requested page number.
        params.page = incrementCurrentPage();

        // Any production type other than MOVIE or SERIES matches no case, so no request is made
        // and no page is loaded.
        switch (mProductionType) {
            case MOVIE:
                requestMovies(refresh, params);
                break;
            case SERIES:
                requestSeries(refresh, params);
                break;
        }
    }

    private void requestMovies(boolean refresh, GalbelixApiRequestParams params) {
        ObservableCache.get().getMovieList(params, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
                    @Override
                    public void success(ApiResultMovieList data) {
                        // The feed is cast to FeedMovieList because getMovieList produced it. Any
                        // other feed type would throw a ClassCastException here.
                        onPageLoaded(((FeedMovieList) data.getFeed()).getMovies());
                    }
                });
    }

    private void requestSeries(boolean refresh, GalbelixApiRequestParams params) {
        ObservableCache.get().getSerieList(params, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
                    @Override
                    public void success(ApiResultSerieList data) {
                        // This mirrors the movie path: the series feed is unwrapped and its list
                        // is handed to onPageLoaded.
                        onPageLoaded(((FeedSerieList) data.getFeed()).getSeries());
                    }
                });
    }
}

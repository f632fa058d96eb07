/*
 * Loads pages of movies or series, ordered by best forecast, into a vertical listing. After
 * setMediaType picks the type, each request call sets the filter, order and page on the passed
 * params. It then dispatches to the movie or series list call of ObservableCache, and a
 * SmartBaseSubscriber hands the resulting movies or series to onPageLoaded.
 */
package de.obnetec.home.fragments.listing.collection;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.utils.ProductionType;

public class MPVerticalForecastCollectionListing extends VerticalMediaProviderListing {

    /**
     * This must be set through setMediaType before the first request. A null value makes the
     * switch in request throw a NullPointerException.
     */
    protected ProductionType mProductionType;

    public void setMediaType(ProductionType mediaType) {
        mProductionType = mediaType;
    }

    public MPVerticalForecastCollectionListing(Context context) {
        super(context);
    }

    public MPVerticalForecastCollectionListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalForecastCollectionListing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams params) {
        // Filter and order both come from SDK enum constants via getApiFilter. To change what this
        // collection shows, swap the VOD_ALL or BEST_FORECAST constants.
        params.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();
        params.order = ProductionListOrderType.BEST_FORECAST.getApiFilter();
        // incrementCurrentPage runs once per request regardless of refresh, and its return value
        // becomes the requested page.
        params.page = incrementCurrentPage();

        // Types other than MOVIE and SERIES match no case, so nothing is requested and no page
        // reaches onPageLoaded.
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
                        // The cast relies on getMovieList returning a FeedMovieList feed. Any
                        // other feed type would raise a ClassCastException.
                        onPageLoaded(((FeedMovieList) data.getFeed()).getMovies());
                    }
                });
    }

    private void requestSeries(boolean refresh, GalbelixApiRequestParams params) {
        ObservableCache.get().getSerieList(params, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
                    @Override
                    public void success(ApiResultSerieList data) {
                        // The cast matches the result of getSerieList. Any other feed type would
                        // raise a ClassCastException at this point.
                        onPageLoaded(((FeedSerieList) data.getFeed()).getSeries());
                    }
                });
    }
}

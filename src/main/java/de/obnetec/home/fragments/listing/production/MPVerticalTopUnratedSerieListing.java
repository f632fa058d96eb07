/*
 * A vertical listing view that pages through series matching the "offers-top-unrated" filter.
 * configParams writes that filter into the request parameters. request stamps the next page number
 * on the same params object, asks ObservableCache for that series page, and passes the feed's
 * series to onPageLoaded when the call succeeds.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;

public class MPVerticalTopUnratedSerieListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalTopUnratedSerieListing(Context context) {
        super(context);
    }

    public MPVerticalTopUnratedSerieListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalTopUnratedSerieListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        params.filter = "offers-top-unrated";
    }

    @Override
    public void request(boolean forceRefresh, GalbelixApiRequestParams params) {
        // The page number comes from incrementCurrentPage on every call, so repeated calls walk
        // forward through the pages of the same filtered list.
        params.page = incrementCurrentPage();

        // forceRefresh goes straight through to the cache lookup, and the subscriber is bound to
        // this view.
        ObservableCache
                .get()
                .getSerieList(params, forceRefresh)
                .subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
                    @Override
                    public void success(ApiResultSerieList content) {
                        FeedSerieList feed = content.getFeed();
                        // Only the series list inside the feed reaches the listing; other feed
                        // fields are not used here.
                        onPageLoaded(feed.getSeries());
                    }
                });
    }

}

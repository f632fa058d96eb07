/*
 * Lists series from the activated catalogs with filter "offers-latest-top". The parent supplies
 * the seller codes and calls configParams. request replaces the parent's production-list call with
 * a series-list call, so no request category is sent.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;

/*
 * MP (Obnetec) DIFFERENCES:
 * Lists the latest series offers, not "Top rated" series.
 */
public class MPVerticalTopNewShowsProviderListing extends MPVerticalMediaProviderSellerFilterListing {

    public MPVerticalTopNewShowsProviderListing(Context context) {
        super(context);
    }

    public MPVerticalTopNewShowsProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalTopNewShowsProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void configParams(GalbelixApiRequestParams params) {
        // The newly-available listing uses the same filter; the only difference is that this one
        // requests series rather than productions.
        params.filter = "offers-latest-top";
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        params.page = incrementCurrentPage();
        ObservableCache
                .get().getSerieList(params, refresh).subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
            @Override
            public void success(ApiResultSerieList result) {
                // The cast relies on the series request returning a FeedSerieList; its series then
                // reach onPageLoaded as the next page.
                FeedSerieList feedSerieList = (FeedSerieList) result.getFeed();
                onPageLoaded(feedSerieList.getSeries());
            }
        });
    }

}

/*
 * A vertical listing of persons loaded with the "top:day" filter. request ignores the params it is
 * given and builds its own. It takes the page from incrementCurrentPage, fetches the person list
 * through ObservableCache with the caller's forceRefresh flag, and passes the feed's persons to
 * onPageLoaded when the call succeeds.
 */
package de.obnetec.home.fragments.listing.star;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultPersonList;
import com.galbelix.homesdk.model.container.FeedPersonList;

public class MPVerticalTopStarProviderListing extends VerticalMediaProviderListing {

    public MPVerticalTopStarProviderListing(Context context) {
        super(context);
    }

    public MPVerticalTopStarProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalTopStarProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void request(boolean forceRefresh, GalbelixApiRequestParams pParams) {
        // A fresh params object is built on every call, so filters or a query in pParams never
        // reach the request. Only "top:day" and the page number are sent.
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = "top:day";
        // Each call advances the page counter, so successive requests fetch successive pages of
        // the same filter.
        params.page = incrementCurrentPage();
        ObservableCache
                .get()
                .getPersonList(params, forceRefresh)
                .subscribe(new SmartBaseSubscriber<ApiResultPersonList>(this) {
                    @Override
                    public void success(ApiResultPersonList content) {
                        FeedPersonList feed = content.getFeed();
                        onPageLoaded(feed.getPersons());
                    }
                });
    }
}

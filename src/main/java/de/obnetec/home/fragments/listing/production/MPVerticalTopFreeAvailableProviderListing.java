/*
 * Lists productions with filter "offers-top-rated" from one fixed seller code. It extends
 * VerticalMediaProviderListing directly, so the activated catalogs play no part.
 * getGalbelixApiRequestParams overwrites filter and seller on the parent's parameters, and request
 * pages through production lists without a category argument.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

/*
 * MP (Obnetec) DIFFERENCES:
 * We always use the seller "netzkino"
 */
public class MPVerticalTopFreeAvailableProviderListing extends VerticalMediaProviderListing {

    public MPVerticalTopFreeAvailableProviderListing(Context context) {
        super(context);
    }

    public MPVerticalTopFreeAvailableProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalTopFreeAvailableProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(refresh);
        galbelixApiRequestParams.filter = "offers-top-rated";
        // Replaces any seller the parent set. The love-movies listing uses the same filter, but
        // with the activated catalogs and a term.
        galbelixApiRequestParams.seller = "netzkino";
        return galbelixApiRequestParams;
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        // Each request takes its page from incrementCurrentPage; on success the feed is cast to
        // FeedProductionList and its productions go to onPageLoaded.
        params.page = incrementCurrentPage();
        ObservableCache
                .get()
                .getProductionList(params, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
            @Override
            public void success(ApiResultProductionList result) {
                FeedProductionList feedProductionList  = (FeedProductionList) result.getFeed();
                onPageLoaded(feedProductionList.getProductions());
            }
        });
    }
}

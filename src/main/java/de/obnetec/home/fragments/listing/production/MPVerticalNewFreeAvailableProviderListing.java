/*
 * Lists productions with filter "offers-latest-top" from one fixed seller code rather than from
 * the activated catalogs. It extends VerticalMediaProviderListing directly, so
 * ActivatedCatalogFilterManager and configParams play no part. getGalbelixApiRequestParams
 * overwrites filter and seller on the parent's parameters, and request fetches production lists
 * page by page without a category argument.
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
public class MPVerticalNewFreeAvailableProviderListing extends VerticalMediaProviderListing {

    public MPVerticalNewFreeAvailableProviderListing(Context context) {
        super(context);
    }

    public MPVerticalNewFreeAvailableProviderListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalNewFreeAvailableProviderListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(refresh);
        galbelixApiRequestParams.filter = "offers-latest-top";
        // A single fixed code replaces any seller the parent set, so the user's catalog selection
        // does not affect this list.
        galbelixApiRequestParams.seller = "netzkino";
        return galbelixApiRequestParams;
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        // The page comes from incrementCurrentPage; on success the feed is cast to
        // FeedProductionList and its productions go to onPageLoaded.
        params.page = incrementCurrentPage();
        ObservableCache
                .get()
                .getProductionList(params, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
                    @Override
                    public void success(ApiResultProductionList result) {
                        FeedProductionList feedProductionList = (FeedProductionList) result.getFeed();
                        onPageLoaded(feedProductionList.getProductions());
                    }
                });
    }

}

/*
 * Lists productions of a single catalog code, ordered by "forecast". The code passed to the
 * constructor becomes the seller of every request built by getGalbelixApiRequestParams, bypassing
 * ActivatedCatalogFilterManager. request fetches production lists page by page without a category
 * argument.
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

public class MPVerticalTopForecastByCatalogListing extends VerticalMediaProviderListing {

    /**
     * Catalog code sent as seller. It stays null when the AttributeSet constructors are used,
     * since only the constructor taking a String sets it.
     */
    private String mCode;

    public MPVerticalTopForecastByCatalogListing(Context context, String code) {
        super(context);
        mCode = code;
    }

    public MPVerticalTopForecastByCatalogListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalTopForecastByCatalogListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(refresh);
        // Only order and seller change; filter and the other fields keep the parent's values.
        galbelixApiRequestParams.order = "forecast";
        galbelixApiRequestParams.seller = mCode;
        return galbelixApiRequestParams;
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        // Each call sends the page from incrementCurrentPage and hands a successful page's
        // productions to onPageLoaded.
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

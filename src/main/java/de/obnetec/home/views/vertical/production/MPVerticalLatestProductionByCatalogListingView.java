/*
 * A vertical listing of the latest VOD productions sold through one catalog.
 * getGalbelixApiRequestParams takes the base params and sets the VOD_LAST filter and the catalog
 * code as seller. request fills in the page, loads the production list through the cache and hands
 * the productions to onPageLoaded. setCatalog must be called before the params are built, because
 * getCode is called on mCatalog without a null check.
 */
package de.obnetec.home.views.vertical.production;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

public class MPVerticalLatestProductionByCatalogListingView extends VerticalMediaProviderListing {

    /**
     * The catalog whose code is sent as the seller filter.
     */
    private Catalog mCatalog;

    public MPVerticalLatestProductionByCatalogListingView(Context context) {
        super(context);
    }

    public MPVerticalLatestProductionByCatalogListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalLatestProductionByCatalogListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forceRefresh) {
        GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(forceRefresh);
        // This replaces any filter set by the base params.
        params.filter = ProductionListFiltersType.VOD_LAST.getApiFilter();
        params.seller = mCatalog.getCode();
        return params;
    }

    @Override
    public void request(final boolean forceRefresh, GalbelixApiRequestParams params) {
        // Each call takes its page from incrementCurrentPage(), including calls with forceRefresh
        // set.
        params.page = incrementCurrentPage();

        ObservableCache.get()
                .getProductionList(params, forceRefresh)
                .subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
                    @Override
                    public void success(ApiResultProductionList apiResultProductionList) {
                        // The feed is cast to FeedProductionList; any other feed type would throw
                        // ClassCastException here.
                        onPageLoaded(((FeedProductionList) apiResultProductionList.getFeed()).getProductions());
                    }
                });
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }

    @Override
    public void requestAds(@Nullable String catalogPage) {
        // The catalogPage argument is ignored; ads are always requested for the fixed
        // "catalog_last_movie" placement.
        super.requestAds("catalog_last_movie");
    }
}

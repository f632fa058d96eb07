/*
 * Abstract vertical series listing restricted to one catalog. The request filter comes from
 * ProductionListFiltersType.getFilterBest for the held catalog, and the seller is set to that
 * catalog's code. The delegate it creates reports SerieAdditionalInformation.LATEST_SEASON as the
 * series additional information.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;

public abstract class MainVerticalPopularSerieByCatalogListingView extends VerticalSerieListing {

    protected Catalog mCatalog;

    public MainVerticalPopularSerieByCatalogListingView(@NonNull Context context) {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // mCatalog must be set through setCatalog before the parameters are built; if it is null,
        // mCatalog.getCode() on the next line throws NullPointerException.
        params.filter = ProductionListFiltersType.getFilterBest(mCatalog).getApiFilter();
        params.seller = mCatalog.getCode();
        return params;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Anonymous subclass of the vertical delegate whose only change is returning LATEST_SEASON
        // as the series additional information.
        return new VerticalMediaProviderListing.VerticalMediaProviderListingDelegate(this) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.LATEST_SEASON;
            }
        };
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }
}

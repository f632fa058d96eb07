/*
 * Vertical series listing across all sellers with the fixed VOD_BEST filter and no order or
 * seller. Its delegate reports LATEST_SEASON as the series additional information.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;

public class VerticalPopularSerieListingView extends VerticalSerieListing {

    public VerticalPopularSerieListingView(@NonNull Context context) {
        super(context);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Only the filter is set, so the parameters are the same on every call and carry no seller
        // restriction.
        params.filter = ProductionListFiltersType.VOD_BEST.getApiFilter();
        return params;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Anonymous vertical delegate that differs only in returning LATEST_SEASON.
        return new VerticalMediaProviderListing.VerticalMediaProviderListingDelegate(this) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.LATEST_SEASON;
            }
        };
    }
}

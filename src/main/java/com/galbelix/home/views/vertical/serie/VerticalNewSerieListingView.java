/*
 * Vertical series listing over all sellers with the fixed VOD_LAST filter and no seller or order.
 * Its delegate reports LATEST_SEASON as the series additional information. Since it holds no state
 * of its own, it can be created from code or from layout XML through the attribute constructors.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.home.views.viewholer.base.SerieAdditionalInformation;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;

public class VerticalNewSerieListingView extends VerticalSerieListing {

    public VerticalNewSerieListingView(@NonNull Context context) {
        super(context);
    }

    public VerticalNewSerieListingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalNewSerieListingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // The parameters are rebuilt the same way on every call, whether forced or not, so every
        // request carries the same filter and no seller restriction.
        params.filter = ProductionListFiltersType.VOD_LAST.getApiFilter();
        return params;
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // Anonymous vertical delegate whose only change is returning LATEST_SEASON.
        return new VerticalMediaProviderListing.VerticalMediaProviderListingDelegate(this) {
            @Override
            protected SerieAdditionalInformation getSerieAdditionalInformation() {
                return SerieAdditionalInformation.LATEST_SEASON;
            }
        };
    }
}

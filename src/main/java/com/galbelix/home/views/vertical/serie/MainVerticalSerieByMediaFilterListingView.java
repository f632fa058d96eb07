/*
 * Abstract vertical series listing whose request uses a configurable production filter and a
 * configurable order. The order in mMovieListOrders is shared: getGalbelixApiRequestParams reads
 * it for the API order, and the delegate receives it when created and again whenever
 * setMovieListOrders is called. Both mProductionListFiltersType and mMovieListOrders must be set
 * before the parameters are built.
 */
package com.galbelix.home.views.vertical.serie;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.OrderedMediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.serie.VerticalSerieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;

public abstract class MainVerticalSerieByMediaFilterListingView extends VerticalSerieListing {

    protected ProductionListFiltersType mProductionListFiltersType;
    protected ProductionListOrderType mMovieListOrders;

    public MainVerticalSerieByMediaFilterListingView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        // The delegate gets mMovieListOrders as it is at creation time; later changes reach it
        // through setMovieListOrders.
        return new OrderedMediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL, mMovieListOrders);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean forced) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Both fields are dereferenced without a check, so a null filter type or a null order
        // throws NullPointerException here.
        params.filter = mProductionListFiltersType.getApiFilter();
        params.order = mMovieListOrders.getApiFilter();
        return params;
    }

    public ProductionListFiltersType getProductionListFiltersType() {
        return mProductionListFiltersType;
    }

    public void setProductionListFiltersType(ProductionListFiltersType productionListFiltersType) {
        mProductionListFiltersType = productionListFiltersType;
    }

    public ProductionListOrderType getMovieListOrders() {
        return mMovieListOrders;
    }

    public void setMovieListOrders(ProductionListOrderType movieListOrders) {
        mMovieListOrders = movieListOrders;
        // The new order is forwarded only when the current delegate is an
        // OrderedMediaProviderListingDelegate; with another delegate type, or none yet, only the
        // field changes.
        if (mDelegate instanceof OrderedMediaProviderListingDelegate) {
            ((OrderedMediaProviderListingDelegate) mDelegate).setMediaListOrders(movieListOrders);
        }
    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }
}

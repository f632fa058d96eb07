/*
 * Shows a vertical list of series narrowed by a media filter and a list order, with an ad response
 * passed along to the list view. getInstance stores the three values on the fragment through
 * BundleManager, and onCreate reads them back into the fields. createContent hands the fields to a
 * VerticalSerieByMediaFilterListingView, and tagScreenInPager reports the screen to both analytics
 * helpers with the same filter and order. Both of those methods read the fields, so they rely on
 * onCreate having run first.
 */
package com.galbelix.home.fragments.listing.serie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.HelperGA;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.serie.MainVerticalSerieByMediaFilterListingView;
import com.galbelix.home.views.vertical.serie.VerticalSerieByMediaFilterListingView;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;

public class VerticalSerieByMediaFilterListingFragment extends VerticalListingFragment {

    /**
     * Filled only in onCreate from the values given to getInstance, and null until then.
     */
    protected ProductionListFiltersType mProductionListFiltersType;
    protected ProductionListOrderType mMovieListOrders;
    protected SmartResponse mSmartResponse;

    /**
     * The values go into the fragment's arguments rather than straight into fields, so onCreate
     * can restore them through BundleManager.
     */
    public static VerticalSerieByMediaFilterListingFragment getInstance(ProductionListFiltersType type, ProductionListOrderType order, SmartResponse smartResponse) {
        VerticalSerieByMediaFilterListingFragment fragment = new VerticalSerieByMediaFilterListingFragment();
        new BundleManager()
                .attachProductionListFilter(type)
                .attachProductionListOrder(order)
                .attachSmartNativeCardResponse(smartResponse)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Here extraction runs after super.onCreate, so work done in the base onCreate cannot see
        // these fields yet.
        BundleManager bundleManager = new BundleManager().from(this);
        mProductionListFiltersType = bundleManager.extractProductionListFilter();
        mMovieListOrders = bundleManager.extractProductionListOrder();
        mSmartResponse = bundleManager.extractSmartNativeCardResponse();
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();

        // The Google Analytics screen name and the Loca event get the same type, filter and order,
        // so both record the same list.
        TagManager.ga().screen(HelperGA.getMediaFilterScreen(ProductionType.SERIES, mProductionListFiltersType, mMovieListOrders)).tag();
        HelperLoca.tagMediaFilterList(ProductionType.SERIES, mProductionListFiltersType, mMovieListOrders);
    }

    @Override
    protected View createContent() {
        // Typed as the Main base view, which exposes the three setters used below.
        final MainVerticalSerieByMediaFilterListingView view = new VerticalSerieByMediaFilterListingView(getContext());
        view.setProductionListFiltersType(mProductionListFiltersType);
        view.setMovieListOrders(mMovieListOrders);
        view.setSmartResponse(mSmartResponse);
        return view;
    }
}

/*
 * Shows a full-screen movie list defined by a production filter, a sort order and a native ad
 * response, all passed through the arguments bundle. onCreate restores the three values before
 * calling the base onCreate. createContent hands them to the vertical media-filter view. When the
 * page is shown in a pager, tagScreenInPager sends screen and list analytics built from the filter
 * and the order.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.HelperGA;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.movie.MainVerticalMovieByMediaFilterListingView;
import com.galbelix.home.views.vertical.movie.VerticalMovieByMediaFilterListingView;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;

public class VerticalMovieByMediaFilterListingFragment extends VerticalListingFragment
{
    /**
     * Restored in onCreate; used both by the view and by the analytics screen name.
     */
    protected ProductionListFiltersType mProductionListFiltersType;
    protected ProductionListOrderType   mMovieListOrders;
    /**
     * Passed on to the view unread; this class only carries it from the bundle to the view.
     */
    protected SmartResponse             mSmartResponse;

    public static VerticalMovieByMediaFilterListingFragment getInstance(final ProductionListFiltersType type, final ProductionListOrderType orderType,
                                                                        final SmartResponse smartResponse)
    {
        final VerticalMovieByMediaFilterListingFragment fragment = new VerticalMovieByMediaFilterListingFragment();
        new BundleManager().attachProductionListFilter(type).attachProductionListOrder(orderType).attachSmartNativeCardResponse(smartResponse).into(fragment);
        return fragment;
    }

    @Override
    public void tagScreenInPager()
    {
        super.tagScreenInPager();
        // The screen name is derived from the movie production type together with the filter and
        // the order, so these fields must be restored before the pager tags the screen.
        TagManager.ga().screen(HelperGA.getMediaFilterScreen(ProductionType.MOVIE, mProductionListFiltersType, mMovieListOrders)).tag();
        HelperLoca.tagMediaFilterList(ProductionType.MOVIE, mProductionListFiltersType, mMovieListOrders);
    }

    @Override
    public void  onCreate(@Nullable final Bundle savedInstanceState)
    {
        // All three values are restored before super.onCreate, so they are set when the base
        // class's onCreate runs.
        final BundleManager bundle = new BundleManager().from(this);
        mProductionListFiltersType = bundle.extractProductionListFilter();
        mMovieListOrders = bundle.extractProductionListOrder();
        mSmartResponse = bundle.extractSmartNativeCardResponse();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent()
    {
        // Held as the main view type, and the three setters below are called through that type.
        final MainVerticalMovieByMediaFilterListingView view = new VerticalMovieByMediaFilterListingView(getContext());

        view.setProductionListFiltersType(mProductionListFiltersType);
        view.setMovieListOrders(mMovieListOrders);
        view.setSmartResponse(mSmartResponse);

        return view;
    }
}

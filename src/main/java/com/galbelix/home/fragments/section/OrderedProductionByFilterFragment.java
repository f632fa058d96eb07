/*
 * Holds a pager section for one production list filter, with tabs for each production type and
 * list order. The factory stores the filter, type and order in the arguments. For the VOD_BEST
 * filter only, it also stores MOST_RECENT as an excluded order. onCreate reads the filter back
 * into mProductionListFiltersType. getFragment builds a movie or series listing for that filter
 * and the requested order. It builds an empty Fragment for any other production type.
 */
package com.galbelix.home.fragments.section;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.base.section.ProductionTypeOrderedPagerFragment;
import com.galbelix.home.fragments.listing.movie.VerticalMovieByMediaFilterListingFragment;
import com.galbelix.home.fragments.listing.serie.VerticalSerieByMediaFilterListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;

public class OrderedProductionByFilterFragment extends ProductionTypeOrderedPagerFragment {

    protected ProductionListFiltersType mProductionListFiltersType;

    public static OrderedProductionByFilterFragment getInstance(@NonNull ProductionListFiltersType production) {
        // Passes null for production type and order.
        return getInstance(production, null, null);
    }

    public static OrderedProductionByFilterFragment getInstance(@NonNull ProductionListFiltersType production,
                                                                @Nullable ProductionType productionType,
                                                                @Nullable ProductionListOrderType productionListOrderType) {

        OrderedProductionByFilterFragment fragment = new OrderedProductionByFilterFragment();

        // Each attach call is made on the same manager before into(fragment) applies them to the
        // fragment.
        BundleManager manager = new BundleManager();
        manager.attachProductionListFilter(production);
        manager.attachProductionType(productionType);
        manager.attachProductionListOrder(productionListOrderType);
        // The constant is the receiver of equals, so a null filter gives false instead of
        // throwing. For example, VOD_BEST attaches MOST_RECENT as the excluded order, while any
        // other filter attaches null.
        manager.attachExcludedMediaListOrder(ProductionListFiltersType.VOD_BEST.equals(production) ?
                                                     ProductionListOrderType.MOST_RECENT :
                                                     null);
        manager.into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is read after super.onCreate, so the parent's onCreate sees it still null.
        mProductionListFiltersType = new BundleManager()
                .from(this)
                .extractProductionListFilter();
    }

    @Override
    public Fragment getFragment(ProductionType productionType,
                                ProductionListOrderType productionListOrderType,
                                SmartResponse smartResponse) {

        Fragment fragment;

        // A switch on a null enum value throws NullPointerException, so productionType must not be
        // null.
        switch (productionType) {
            case MOVIE:
                fragment = getMovieFragment(productionListOrderType, smartResponse);
                break;
            case SERIES:
                fragment = getSerieFragment(productionListOrderType, smartResponse);
                break;
            // Production types other than MOVIE and SERIES get an empty Fragment with no view.
            default:
                fragment = new Fragment();
                break;
        }

        return fragment;
    }

    /**
     * Uses the filter field, which is null until onCreate has run. getFragment should therefore
     * only be called after onCreate.
     */
    protected Fragment getSerieFragment(ProductionListOrderType productionListOrderType, SmartResponse smartResponse) {
        return VerticalSerieByMediaFilterListingFragment.getInstance(
                mProductionListFiltersType,
                productionListOrderType,
                smartResponse);
    }

    /**
     * Same inputs as the series case, but builds the movie listing.
     */
    protected Fragment getMovieFragment(ProductionListOrderType productionListOrderType, SmartResponse smartResponse) {
        return VerticalMovieByMediaFilterListingFragment.getInstance(
               mProductionListFiltersType,
               productionListOrderType,
               smartResponse);
    }
}

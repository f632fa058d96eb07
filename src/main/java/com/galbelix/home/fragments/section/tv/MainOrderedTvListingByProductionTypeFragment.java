/*
 * Base for the TV section pager whose pages are vertical TV listings. Its static factory cannot
 * create the abstract type itself, so it creates the concrete
 * OrderedTvListingByProductionTypeFragment, which supplies the tabs. It stores the optional
 * production type and list order on that instance through BundleManager. getFragment builds each
 * page from a type, order and ad response.
 */
package com.galbelix.home.fragments.section.tv;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.base.section.ProductionTypeOrderedPagerFragment;
import com.galbelix.home.fragments.listing.tv.VerticalTvListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;

public abstract class MainOrderedTvListingByProductionTypeFragment extends ProductionTypeOrderedPagerFragment {

    public static MainOrderedTvListingByProductionTypeFragment getInstance() {
        // Passes null for both the type and the order.
        return getInstance(null, null);
    }

    public static MainOrderedTvListingByProductionTypeFragment getInstance(@Nullable ProductionType type,
        @Nullable ProductionListOrderType orderType) {
        // The declared return type is this abstract class, but the object is always the concrete
        // subclass from the same package.
        OrderedTvListingByProductionTypeFragment fragment = new OrderedTvListingByProductionTypeFragment();
        BundleManager bundleManager = new BundleManager();
        bundleManager.attachProductionType(type)
            .attachProductionListOrder(orderType)
            .into(fragment);
        return fragment;
    }

    /**
     * Forwards all three arguments unchanged to VerticalTvListingFragment.
     */
    @Override public Fragment getFragment(ProductionType type, ProductionListOrderType orderType, SmartResponse adsSmartResponse) {
        return VerticalTvListingFragment.getInstance(type, orderType, adsSmartResponse);
    }
}

/*
 * Builds the replay section fragment whose pages are vertical replay listings. The static factory
 * stores an optional production type and list order in the new fragment through BundleManager. The
 * getFragment override supplies a page for a given type, order and ad response, passing all three
 * to VerticalReplayListingFragment.
 */
package com.galbelix.home.fragments.section.replay;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.base.section.ProductionTypeOrderedPagerFragment;
import com.galbelix.home.fragments.listing.replay.VerticalReplayListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;

public class OrderedReplayListingByProductionTypeFragment extends ProductionTypeOrderedPagerFragment {

    public static OrderedReplayListingByProductionTypeFragment getInstance() {
        // Passes null for both the type and the order.
        return getInstance(null, null);
    }

    public static OrderedReplayListingByProductionTypeFragment getInstance(@Nullable ProductionType type,
        @Nullable ProductionListOrderType orderType) {
        OrderedReplayListingByProductionTypeFragment fragment = new OrderedReplayListingByProductionTypeFragment();
        BundleManager bundleManager = new BundleManager();
        // Both values are attached to the builder, and into() then binds them to the fragment
        // before it is returned.
        bundleManager.attachProductionType(type)
            .attachProductionListOrder(orderType)
            .into(fragment);
        return fragment;
    }

    /**
     * Forwards all three arguments to the vertical replay listing unchanged.
     */
    @Override public Fragment getFragment(ProductionType type, ProductionListOrderType orderType, SmartResponse aSmartResponse) {
        return VerticalReplayListingFragment.getInstance(type, orderType, aSmartResponse);
    }
}

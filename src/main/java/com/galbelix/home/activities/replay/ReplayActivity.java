/*
 * Shows the latest catch-up listing, ordered and split into tabs by production type. Both the type
 * and the order are optional extras that are read before the base setup and passed to the
 * fragment. The screen can be saved as a favourite, and the saved params carry a REPLAY_LAST
 * filter type so the listing can be identified later.
 */
package com.galbelix.home.activities.replay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.section.replay.OrderedReplayListingByProductionTypeFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Latest catch-up movies and series, in tabs by type and order; the list can be saved.
 */
public class ReplayActivity extends BaseToolbarActivity {

    /**
     * Null when opened with no type. The value is passed to the fragment unchanged.
     */
    protected ProductionType mProductionType;
    /**
     * Null when opened with no order. The value is passed to the fragment unchanged.
     */
    protected ProductionListOrderType mProductionListOrderType;

    public static void openMe(Context context) {
        // Both values are null, so the fragment receives nulls and chooses its own defaults.
        openMe(context, null, null);
    }

    public static void openMe(Context context, @Nullable ProductionType productionType, @Nullable ProductionListOrderType orderType) {
        Intent intent = new Intent(context, ReplayActivity.class);
        // The type and the order are attached whether or not they are null, then written into the
        // intent.
        new BundleManager().attachProductionType(productionType)
                .attachProductionListOrder(orderType)
                .into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        BundleManager bundleManager = new BundleManager().from(this);
        mProductionType = bundleManager.extractProductionType();
        mProductionListOrderType = bundleManager.extractProductionListOrder();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return OrderedReplayListingByProductionTypeFragment.getInstance(mProductionType, mProductionListOrderType);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.new_on_replay);
        params.isCollapsing = true;
        // The shadow is turned off, unlike the other toolbars shown here.
        params.hasShadow = false;
        return params;
    }

    @Override
    protected FavoriteListParams createActivityParams() {
        FavoriteListParams params = super.createActivityParams();
        // Tags a saved list as the latest-replay listing, which is what separates it from other
        // listings saved from this screen.
        params.activityParams.setProductionListFiltersType(ProductionListFiltersType.REPLAY_LAST);
        return params;
    }

    @Override
    public boolean canBeFavorite() {
        return true;
    }
}

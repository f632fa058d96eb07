/*
 * Lists what is on TV tonight. openMe passes an optional production type and list order as extras.
 * onCreate reads both into fields before the base activity builds its content, and
 * getContentFragment hands them to the tabbed listing fragment. The screen can be saved as a
 * favourite list, and createActivityParams works out which kind of list that is.
 */
package com.galbelix.home.activities.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.section.tv.MainOrderedTvListingByProductionTypeFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Movies and series on TV tonight, in tabs by type and order; the list can be saved.
 */
public class TvActivity extends BaseToolbarActivity {

    /**
     * Read from the launch extras in onCreate; may be null when openMe was given none.
     */
    protected ProductionType mProductionType;
    protected ProductionListOrderType mProductionListOrderType;

    public static void openMe(Context context) {
        // Both are null, so the extras carry no type or order choice.
        openMe(context, null, null);
    }

    public static void openMe(Context context, @Nullable ProductionType productionType, @Nullable ProductionListOrderType orderType) {
        Intent intent = new Intent(context, TvActivity.class);
        // The nullable values are passed to BundleManager as they are.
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
        // Both fields are set before this call, so getContentFragment sees them.
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return MainOrderedTvListingByProductionTypeFragment.getInstance(mProductionType, mProductionListOrderType);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.today_on_tv);
        params.isCollapsing = true;
        // No toolbar shadow, which the other screens here leave unset.
        params.hasShadow = false;
        return params;
    }

    /**
     * Saved as a TV list of the type shown, movies unless the series tab is on.
     */
    @Override
    protected FavoriteListParams createActivityParams() {
        FavoriteListParams params = super.createActivityParams();
        // Reads the type from the launch extras again instead of using mProductionType. Calling
        // equals on the constant means a null type does not throw and counts as movies. Example:
        // openMe(context) gives a null type, so the list is TV_MOVIES.
        boolean series = ProductionType.SERIES.equals(new BundleManager().from(this).extractProductionType());
        params.activityParams.setFavoriteListType(series ? FavoriteListType.TV_SERIES : FavoriteListType.TV_MOVIES);
        return params;
    }

    @Override
    public boolean canBeFavorite() {
        // Always true, so the base activity can treat this screen as one that may be saved.
        return true;
    }
}

/*
 * Lists the productions for one list filter, in tabs by type and order. openKids and openBest
 * preset the filter and leave type and order null. openMe writes the three values into the extras,
 * and onCreate reads them before super.onCreate. They then go to OrderedProductionByFilterFragment
 * and choose the toolbar title. This screen can always be saved as a favourite list.
 */
package com.galbelix.home.activities.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.section.OrderedProductionByFilterFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Movies and series of one list filter (for children, the best), in tabs by type and order. The
 * filter, type and order travel under the keys a saved favourite list reopens with.
 */
public class OrderedProductionByFilterActivity extends BaseToolbarActivity {

    /**
     * Read from the extras on every onCreate, which is also how a saved favourite list reopens
     * this screen.
     */
    protected ProductionListFiltersType mProductionListFiltersType;
    /**
     * May be null when the caller leaves the type open, as openKids and openBest do.
     */
    protected ProductionType mProductionType;
    protected ProductionListOrderType mProductionListOrderType;

    public static void openKids(Context context) {
        openMe(context, ProductionListFiltersType.VOD_KIDS, null, null);
    }

    public static void openBest(Context context) {
        openMe(context, ProductionListFiltersType.VOD_BEST, null, null);
    }

    public static void openMe(Context context, ProductionListFiltersType filter, @Nullable ProductionType productionType, @Nullable ProductionListOrderType orderType) {
        Intent intent = new Intent(context, OrderedProductionByFilterActivity.class);
        // A null type or order still goes through the attach calls; the fragment receives whatever
        // the extract calls return.
        new BundleManager().attachProductionListFilter(filter)
                .attachProductionType(productionType)
                .attachProductionListOrder(orderType)
                .into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment and the title.
        BundleManager bundleManager = new BundleManager().from(this);
        mProductionListFiltersType = bundleManager.extractProductionListFilter();
        mProductionType = bundleManager.extractProductionType();
        mProductionListOrderType = bundleManager.extractProductionListOrder();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return OrderedProductionByFilterFragment.getInstance(mProductionListFiltersType, mProductionType, mProductionListOrderType);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // Any filter other than VOD_KIDS, null included, gets the the_best title; calling equals
        // on the constant avoids a null check.
        params.title = getString(ProductionListFiltersType.VOD_KIDS.equals(mProductionListFiltersType) ? R.string.with_children : R.string.the_best);
        // Unlike the other browse screens, the toolbar here collapses as the list scrolls.
        params.isCollapsing = true;
        params.hasShadow = false;
        return params;
    }

    @Override
    public boolean canBeFavorite() {
        // Always true, so the base adds the favourite icon on every device.
        return true;
    }
}

/*
 * Shows a production's catalog offers as a vertical listing inside the VerticalListingFragment
 * shell. The production code and type travel through the fragment arguments: the factory attaches
 * them, and onCreate extracts them into protected fields. createContent then builds the listing
 * view from those fields, and subclasses can reuse the fields as well.
 */
package com.galbelix.home.fragments.listing.catalog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.catalog.VerticalCatalogOffersListingView;
import com.galbelix.homesdk.model.utils.ProductionType;

public class VerticalCatalogOffersListingFragment extends VerticalListingFragment {
    /**
     * Protected so subclasses, such as the "All" pager page, can read it for tagging.
     */
    protected String productionCode;
    protected ProductionType mProductionType;

    // ***************************************
    // Factory
    // ***************************************

    public static VerticalCatalogOffersListingFragment getInstance(final String productionCode, final ProductionType productionType) {
        final VerticalCatalogOffersListingFragment instance = new VerticalCatalogOffersListingFragment();
        new BundleManager().attachProductionCode(productionCode).attachProductionType(productionType).into(instance);
        return instance;
    }

    // ***************************************
    // Override parent
    // ***************************************

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so both fields are set before the parent's
        // onCreate logic runs.
        final BundleManager bundleManager = new BundleManager().from(this);
        productionCode = bundleManager.extractProductionCode();
        mProductionType = bundleManager.extractProductionType();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        // A new view is built on each call and receives the code and type extracted in onCreate.
        VerticalCatalogOffersListingView view = new VerticalCatalogOffersListingView(getContext());
        view.setData(productionCode, mProductionType);
        return view;
    }
}

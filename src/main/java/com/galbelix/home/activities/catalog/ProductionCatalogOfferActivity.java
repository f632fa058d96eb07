/*
 * Launchable form of the shared production-offers screen. Given the same code and type, it swaps
 * in MPCatalogsOffersListingFragment as the content.
 */
package com.galbelix.home.activities.catalog;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.fragments.listing.catalog.MPCatalogsOffersListingFragment;
import com.galbelix.homesdk.model.utils.ProductionType;

public class ProductionCatalogOfferActivity extends MainProductionCatalogOfferActivity {

    public static void openMe(Context context, String productionCode, ProductionType productionType) {
        Intent cIntent = new Intent(context, ProductionCatalogOfferActivity.class);
        // Goes through the parent's helper so the parent's onCreate finds the code and type it
        // expects.
        MainProductionCatalogOfferActivity.configureIntent(cIntent, productionCode, productionType);
        context.startActivity(cIntent);
    }

    @Override
    public Fragment getContentFragment() {
        // Replaces the parent's vertical offers listing.
        return MPCatalogsOffersListingFragment.getInstance(mProductionCode, mProductionType);
    }
}

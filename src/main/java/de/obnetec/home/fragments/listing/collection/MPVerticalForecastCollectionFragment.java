/*
 * Hosts a vertical best-forecast listing for one production type. The type goes through the
 * fragment arguments, is restored into a field in onCreate, and is passed to the listing built in
 * createContent.
 */
package de.obnetec.home.fragments.listing.collection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.utils.ProductionType;

public class MPVerticalForecastCollectionFragment extends VerticalListingFragment {

    protected ProductionType mProductionType;

    public static MPVerticalForecastCollectionFragment getInstance(ProductionType productionType) {
        MPVerticalForecastCollectionFragment vertForecastFrag = new MPVerticalForecastCollectionFragment();
        new BundleManager()
                .attachProductionType(productionType)
                .into(vertForecastFrag);

        return vertForecastFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The type is read ahead of super.onCreate so that the field is set before any base-class
        // creation step runs.
        mProductionType = new BundleManager()
                .from(this)
                .extractProductionType();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        MPVerticalForecastCollectionListing vertListing = new MPVerticalForecastCollectionListing(getContext());
        // Without this call the listing's type stays null, and its request switch would throw.
        vertListing.setMediaType(mProductionType);
        return vertListing;
    }
}

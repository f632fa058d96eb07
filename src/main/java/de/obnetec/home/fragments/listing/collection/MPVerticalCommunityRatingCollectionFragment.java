/*
 * Hosts a vertical top-rated listing for one production type. getInstance stores the type in the
 * fragment arguments through BundleManager, onCreate reads it back into a field, and createContent
 * passes it to a new listing.
 */
package de.obnetec.home.fragments.listing.collection;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.utils.ProductionType;

public class MPVerticalCommunityRatingCollectionFragment extends VerticalListingFragment {

    protected ProductionType mProductionType;

    public static MPVerticalCommunityRatingCollectionFragment getInstance(ProductionType productionType) {
        MPVerticalCommunityRatingCollectionFragment vertComRatFrag = new MPVerticalCommunityRatingCollectionFragment();
        new BundleManager()
                .attachProductionType(productionType)
                .into(vertComRatFrag);

        return vertComRatFrag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The type is read ahead of super.onCreate so that the field is set before any base-class
        // creation step runs. Fragment arguments are kept when the fragment is recreated, which
        // constructor fields are not.
        mProductionType = new BundleManager()
                .from(this)
                .extractProductionType();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        MPVerticalCommunityRatingCollectionListing vertListing = new MPVerticalCommunityRatingCollectionListing(
                getContext());
        // The listing switches on this type when it requests data, so it must be set before any
        // request.
        vertListing.setMediaType(mProductionType);
        return vertListing;
    }
}

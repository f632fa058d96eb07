/*
 * Fragment whose content is a new MPVerticalMostFollowedProviderListing built from its context;
 * getInstance takes no arguments.
 */
package de.obnetec.home.fragments.listing.production;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalMostFollowedProviderListingFragment extends VerticalListingFragment {

    public static MPVerticalMostFollowedProviderListingFragment getInstance() {
        return new MPVerticalMostFollowedProviderListingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the base onCreate, so no arguments are read from the bundle here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        return new MPVerticalMostFollowedProviderListing(getContext());
    }

}

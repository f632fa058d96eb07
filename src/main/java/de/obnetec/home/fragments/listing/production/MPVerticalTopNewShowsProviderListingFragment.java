/*
 * Fragment whose content is a new MPVerticalTopNewShowsProviderListing built from its context.
 * getInstance takes no arguments, and unlike several sibling fragments it adds no listing-level ad
 * request.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalTopNewShowsProviderListingFragment extends VerticalListingFragment {

    public static MPVerticalTopNewShowsProviderListingFragment getInstance() {
        return new MPVerticalTopNewShowsProviderListingFragment();
    }

    @Override
    protected View createContent() {
        return new MPVerticalTopNewShowsProviderListing(getContext());
    }
}

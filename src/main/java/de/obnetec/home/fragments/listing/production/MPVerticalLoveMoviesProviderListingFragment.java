/*
 * Fragment that hosts an MPVerticalLoveMoviesProviderListing: getInstance creates it without
 * arguments, and createContent builds the listing from the fragment's context as its content view.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalLoveMoviesProviderListingFragment extends VerticalListingFragment {

    public static MPVerticalLoveMoviesProviderListingFragment getInstance() {
        return new MPVerticalLoveMoviesProviderListingFragment();
    }

    @Override
    protected View createContent() {
        return new MPVerticalLoveMoviesProviderListing(getContext());
    }

}

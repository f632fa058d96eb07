/*
 * Fragment that shows an MPVerticalNewlyAvailableProviderListing and extends ad loading to it;
 * getInstance takes no arguments.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalNewlyAvailableProviderListingFragment extends VerticalListingFragment {

    public static MPVerticalNewlyAvailableProviderListingFragment getInstance() {
        return new MPVerticalNewlyAvailableProviderListingFragment();
    }

    @Override
    protected View createContent() {
        return new MPVerticalNewlyAvailableProviderListing(getContext());
    }

    // Also requests ads for the listing content, with an empty argument
    @Override
    public void requestAds() {
        super.requestAds();
        // Runs after the fragment's own ad request and asks the content from
        // getMediaProviderListingContent for its ads.
        getMediaProviderListingContent().requestAds("");
    }
}

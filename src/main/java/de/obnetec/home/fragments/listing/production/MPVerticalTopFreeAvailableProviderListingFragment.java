/*
 * Fragment that shows an MPVerticalTopFreeAvailableProviderListing and extends ad loading to it;
 * getInstance takes no arguments.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalTopFreeAvailableProviderListingFragment extends VerticalListingFragment {
    public static MPVerticalTopFreeAvailableProviderListingFragment getInstance() {
        return new MPVerticalTopFreeAvailableProviderListingFragment();
    }

    @Override
    protected View createContent() {
        return new MPVerticalTopFreeAvailableProviderListing(getContext());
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

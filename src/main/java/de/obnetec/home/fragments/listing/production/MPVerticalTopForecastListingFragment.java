/*
 * Fragment that shows an MPVerticalTopForecastListing and extends ad loading to it; getInstance
 * takes no arguments.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalTopForecastListingFragment extends VerticalListingFragment {

    public static MPVerticalTopForecastListingFragment getInstance() {
        return new MPVerticalTopForecastListingFragment();
    }

    @Override
    protected View createContent() {
        return new MPVerticalTopForecastListing(getContext());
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

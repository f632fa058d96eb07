/*
 * A vertical listing screen whose content is an MPVerticalTopUnratedSerieListing. getInstance
 * takes no arguments, and requestAds runs the base ad request before asking the listing content
 * for ads with an empty string.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalTopUnratedSerieListingFragment extends VerticalListingFragment {

    /**
     * Create a new instance of {@link MPVerticalTopUnratedSerieListingFragment}
     */
    public static MPVerticalTopUnratedSerieListingFragment getInstance() {
        MPVerticalTopUnratedSerieListingFragment fragment = new MPVerticalTopUnratedSerieListingFragment();
        return fragment;
    }

    @Override
    protected View createContent() {
        return new MPVerticalTopUnratedSerieListing(getContext());
    }

    @Override
    public void requestAds() {
        super.requestAds();
        // Runs after super.requestAds, so the base request is always issued first.
        getMediaProviderListingContent().requestAds("");
    }
}

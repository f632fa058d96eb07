/*
 * A vertical listing screen whose content is an MPVerticalTopStarProviderListing. Unlike the
 * production listing fragments, it does not override requestAds.
 */
package de.obnetec.home.fragments.listing.star;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalTopStarProviderListingFragment extends VerticalListingFragment {

    /**
     * Create a new instance of {@link MPVerticalTopStarProviderListingFragment}
     */
    public static MPVerticalTopStarProviderListingFragment getInstance() {
        MPVerticalTopStarProviderListingFragment fragment = new MPVerticalTopStarProviderListingFragment();
        return fragment;
    }

    @Override
    protected View createContent() {
        return new MPVerticalTopStarProviderListing(getContext());
    }
}

/*
 * Full-screen vertical fragment whose content is a MPVerticalFriendsRecommendedListing.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalFriendsRecommendedProviderListingFragment extends VerticalListingFragment {

	public static MPVerticalFriendsRecommendedProviderListingFragment getInstance() {
		return new MPVerticalFriendsRecommendedProviderListingFragment();
	}

	@Override
	protected View createContent() {
		return new MPVerticalFriendsRecommendedListing(getContext());
	}

	@Override
	public void requestAds() {
		super.requestAds();
		// After the fragment's own ad request, an ad request is also forwarded to the listing
		// view.
		getMediaProviderListingContent().requestAds("");
	}
}

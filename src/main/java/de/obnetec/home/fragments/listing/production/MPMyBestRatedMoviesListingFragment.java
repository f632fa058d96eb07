/*
 * Full-screen vertical fragment whose content is a MPVerticalMyBestRatedMoviesListing.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPMyBestRatedMoviesListingFragment extends VerticalListingFragment {

	public static MPMyBestRatedMoviesListingFragment getInstance() {
		return new MPMyBestRatedMoviesListingFragment();
	}

	@Override
	protected View createContent() {
		return new MPVerticalMyBestRatedMoviesListing(getContext());
	}

	@Override
	public void requestAds() {
		super.requestAds();
		// After the fragment's own ad request, an ad request is also forwarded to the listing
		// view.
		getMediaProviderListingContent().requestAds("");
	}
}

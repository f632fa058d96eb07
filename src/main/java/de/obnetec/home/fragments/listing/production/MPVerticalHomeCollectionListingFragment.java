/*
 * Full-screen vertical fragment whose content is a MPVerticalHomeCollectionListing.
 */
package de.obnetec.home.fragments.listing.production;

import android.view.View;

import com.galbelix.home.fragments.listing.VerticalListingFragment;

public class MPVerticalHomeCollectionListingFragment extends VerticalListingFragment {

	public static MPVerticalHomeCollectionListingFragment getInstance() {
		return new MPVerticalHomeCollectionListingFragment();
	}

	@Override
	protected View createContent() {
		return new MPVerticalHomeCollectionListing(getContext());
	}
}

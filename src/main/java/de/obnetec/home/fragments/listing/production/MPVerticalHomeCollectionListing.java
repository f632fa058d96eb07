/*
 * Vertical home collection listing. Its parameters come from MPHomeCollectionListingHelper, so it
 * matches any other listing that uses the same helper, and it sends the "account" category with
 * its requests.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

public class MPVerticalHomeCollectionListing extends MPVerticalMediaProviderSellerFilterListing {

	public MPVerticalHomeCollectionListing(Context context) {
		super(context);
	}

	public MPVerticalHomeCollectionListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPVerticalHomeCollectionListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		// Delegating to the shared helper keeps the collection parameters in one place.
		MPHomeCollectionListingHelper.configParams(galbelixApiRequestParams);
	}

	@Override
	protected String getRequestCategory() {
		// Overrides the parent's category hook for this listing's requests.
		return "account";
	}
}

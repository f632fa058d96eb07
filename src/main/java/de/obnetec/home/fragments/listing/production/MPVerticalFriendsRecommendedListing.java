/*
 * Vertical listing of offers recommended by friends. It inherits its loading from
 * MPVerticalMediaProviderSellerFilterListing and only sets the filter value through configParams.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

public class MPVerticalFriendsRecommendedListing extends MPVerticalMediaProviderSellerFilterListing {

	public MPVerticalFriendsRecommendedListing(Context context) {
		super(context);
	}

	public MPVerticalFriendsRecommendedListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPVerticalFriendsRecommendedListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		// This sets only the filter field; other parameters stay as the parent class built them.
		galbelixApiRequestParams.filter = "offers-recommended-by-friends";
	}

}

/*
 * Horizontal row of trending offers, limited to the activated catalogs. It relies fully on
 * MPHorizontalProductionSellerFilterListing for the seller filter and the production list request,
 * and only adds the trending filter, the header title and the header click target.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPUserChartsProviderListActivity;

public class MPHorizontalUserChartsListing extends MPHorizontalProductionSellerFilterListing {

	public MPHorizontalUserChartsListing(Context context) {
		super(context);
	}

	public MPHorizontalUserChartsListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalUserChartsListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		// Applied after the base class has set seller from the activated catalogs.
		galbelixApiRequestParams.filter = "offers-trending";
	}

	@Override
	public void onHeaderClick() {
		MPUserChartsProviderListActivity.openMe(getContext());
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_user_charts);
	}
}

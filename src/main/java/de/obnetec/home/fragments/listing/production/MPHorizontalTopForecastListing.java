/*
 * Horizontal row of forecast-ordered productions across the user's activated catalogs. The seller
 * filter and the production list request come from MPHorizontalProductionSellerFilterListing, and
 * this class adds the order and a recommended-offers filter through configParams. The row requires
 * login, uses a forecast delegate in horizontal orientation, and sends the "account" category with
 * each request.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPTopForecastListActivity;
import de.obnetec.home.fragments.base.listings.delegate.MPForecastListingDelegate;

public class MPHorizontalTopForecastListing extends MPHorizontalProductionSellerFilterListing {

	public MPHorizontalTopForecastListing(Context context) {
		super(context);
	}

	public MPHorizontalTopForecastListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalTopForecastListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Set after super.init so the base setup does not overwrite it.
		mNeedsLogin = true;
	}

	@Override
	protected MediaProviderListingDelegate initDelegate() {
		return new MPForecastListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		// Applied after the base class has set seller from the activated catalogs.
		galbelixApiRequestParams.order = "forecast";
		galbelixApiRequestParams.filter = "offers-recommended";
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_top_forecast);
	}

	@Override
	public void onHeaderClick() {
		MPTopForecastListActivity.openMe(getContext());
	}

	@Override
	protected String getRequestCategory() {
		// Passed to getProductionList by the base request, alongside the parameters.
		return "account";
	}
}

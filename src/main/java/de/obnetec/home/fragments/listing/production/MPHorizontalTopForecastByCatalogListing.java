/*
 * Horizontal row of productions for one catalog, sorted by forecast. The catalog code mCode and
 * the rest of the request parameters come from the parent by-catalog listing, and this class only
 * adds the order. Items are rendered by a horizontal MPForecastListingDelegate. The row requires a
 * logged-in user, and tapping the header opens the full forecast list for the same catalog.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPTopForecastByCatalogListingActivity;
import de.obnetec.home.fragments.base.listings.delegate.MPForecastListingDelegate;

public class MPHorizontalTopForecastByCatalogListing extends MPHorizontalMediaProviderByCatalogListing {


	public MPHorizontalTopForecastByCatalogListing(Context context) {
		super(context);
	}

	public MPHorizontalTopForecastByCatalogListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalTopForecastByCatalogListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Set after super.init so the parent's setup does not overwrite it.
		mNeedsLogin = true;
	}

	@Override
	protected MediaProviderListingDelegate initDelegate() {
		// A forecast-specific delegate in horizontal orientation renders each item.
		return new MPForecastListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
	}

	@Override
	public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isFirstCall) {
		final GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(isFirstCall);
		// The order is applied on top of the parameters the parent already built for this catalog.
		params.order = "forecast";
		return params;
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_top_forecast);
	}

	@Override
	public void onHeaderClick() {
		// The same catalog code is passed on, so the full list matches this row.
		MPTopForecastByCatalogListingActivity.openMe(getContext(), mCode);
	}
}

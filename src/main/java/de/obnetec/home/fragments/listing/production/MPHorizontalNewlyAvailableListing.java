/*
 * Seller-filtered row of the latest top offers. It sets the "offers-latest-top" filter, shows the
 * latest releases title and opens its full listing when the header is clicked.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPNewlyAvailableProviderListActivity;

public class MPHorizontalNewlyAvailableListing extends MPHorizontalProductionSellerFilterListing
{
	public MPHorizontalNewlyAvailableListing(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MPHorizontalNewlyAvailableListing(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MPHorizontalNewlyAvailableListing(Context context)
	{
		super(context);
	}

	@Override
	protected void configParams(GalbelixApiRequestParams requestparams)
	{
		// Same filter as MPHorizontalNewFreeAvailableListing, but this class sets no seller.
		requestparams.filter = "offers-latest-top";
	}


	@Override
	public void onHeaderClick()
	{
		MPNewlyAvailableProviderListActivity.openMe(getContext());
	}

	@Override
	public String getHeaderTitle()
	{
		return getString(R.string.latest_releases);
	}
}

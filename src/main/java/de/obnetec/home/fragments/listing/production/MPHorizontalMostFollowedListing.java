/*
 * Seller-filtered row of the most followed offers. It sets only the "offers-most-followed" filter,
 * the header title and the screen opened from the header.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPMostFollowedProviderListActivity;

public class MPHorizontalMostFollowedListing extends MPHorizontalProductionSellerFilterListing
{
	public MPHorizontalMostFollowedListing(Context context)
	{
		super(context);
	}

	public MPHorizontalMostFollowedListing(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MPHorizontalMostFollowedListing(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	

	@Override
	protected void configParams(GalbelixApiRequestParams requestparams)
	{
		// super.configParams is not called, so this filter is the only parameter set here.
		requestparams.filter = "offers-most-followed";
	}


	@Override
	public void onHeaderClick()
	{
		MPMostFollowedProviderListActivity.openMe(getContext());
	}

	@Override
	public String getHeaderTitle()
	{
		return getString(R.string.mp_most_followed);
	}
}

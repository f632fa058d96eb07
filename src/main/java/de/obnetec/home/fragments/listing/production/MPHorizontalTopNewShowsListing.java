/*
 * Horizontal row of the latest top shows, limited to the activated catalogs. The seller filter
 * comes from MPHorizontalProductionSellerFilterListing, and configParams adds the latest-top
 * filter. request is overridden to call getSerieList, so this row loads series instead of the
 * productions the base class fetches. Tapping the header opens the full list.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedSerieList;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPTopNewShowsProviderListActivity;

public class MPHorizontalTopNewShowsListing extends MPHorizontalProductionSellerFilterListing {

	public MPHorizontalTopNewShowsListing(Context context) {
		super(context);
	}

	public MPHorizontalTopNewShowsListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalTopNewShowsListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		galbelixApiRequestParams.filter = "offers-latest-top";
	}

	@Override
	public void request(boolean forceRefresh, GalbelixApiRequestParams requestParams) {
		// The page number is the value returned by the base class's page counter, which this call
		// advances.
		requestParams.page = incrementCurrentPage();

		ObservableCache.get()
				.getSerieList(requestParams, forceRefresh)
				.subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
					@Override
					public void success(ApiResultSerieList result) {
						// The feed is cast to FeedSerieList because getSerieList is the call used
						// here.
						onPageLoaded(((FeedSerieList) result.getFeed()).getSeries());
					}
				});
	}

	@Override
	public void onHeaderClick() {
		MPTopNewShowsProviderListActivity.openMe(getContext());
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_top_new_shows);
	}
}

/*
 * Horizontal row of top-rated offers from one fixed seller. It extends
 * HorizontalMediaProviderListing directly rather than the catalog-filtered base, so the activated
 * catalogs do not affect it. Parameters get a fixed filter and seller. request then fetches one
 * page of productions and hands the list to onPageLoaded. Tapping the header opens the full list
 * activity.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPTopFreeAvailableProviderListActivity;

public class MPHorizontalTopFreeAvailableListing extends HorizontalMediaProviderListing {

	public MPHorizontalTopFreeAvailableListing(Context context) {
		super(context);
	}

	public MPHorizontalTopFreeAvailableListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalTopFreeAvailableListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isFirstCall) {
		GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(isFirstCall);
		// Filter and seller are both fixed, so every request targets the same offer set whatever
		// catalogs the user has activated.
		params.filter = "offers-top-rated";
		params.seller = "netzkino";
		return params;
	}

	@Override
	public void request(boolean forceRefresh, GalbelixApiRequestParams requestParams) {
		// The page number is the value returned by the base class's page counter, which this call
		// advances.
		requestParams.page = incrementCurrentPage();

		ObservableCache.get()
				.getProductionList(requestParams, forceRefresh)
				.subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
					@Override
					public void success(ApiResultProductionList result) {
						// The feed is cast to FeedProductionList to match getProductionList.
						onPageLoaded(((FeedProductionList) result.getFeed()).getProductions());
					}
				});
	}

	@Override
	public void onHeaderClick() {
		MPTopFreeAvailableProviderListActivity.openMe(getContext());
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_top_free_available);
	}
}

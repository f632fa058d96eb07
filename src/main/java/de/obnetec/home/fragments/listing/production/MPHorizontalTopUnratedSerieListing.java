/*
 * Horizontal row of top unrated series, limited to the activated catalogs. The seller filter comes
 * from MPHorizontalProductionSellerFilterListing, and configParams adds the unrated filter.
 * request is overridden to call getSerieList, so this row receives series instead of productions.
 * Tapping the header opens the full list activity.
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
import de.obnetec.home.activities.production.MPTopUnratedSerieListingActivity;

public class MPHorizontalTopUnratedSerieListing extends MPHorizontalProductionSellerFilterListing {

	public MPHorizontalTopUnratedSerieListing(Context context) {
		super(context);
	}

	public MPHorizontalTopUnratedSerieListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalTopUnratedSerieListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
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
						// The feed is cast to FeedSerieList to match getSerieList.
						onPageLoaded(((FeedSerieList) result.getFeed()).getSeries());
					}
				});
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		// The same filter value as the movie row; the endpoint called in request tells the two
		// apart.
		galbelixApiRequestParams.filter = "offers-top-unrated";
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_top_serie_unrated);
	}

	@Override
	public void onHeaderClick() {
		MPTopUnratedSerieListingActivity.openMe(getContext());
	}
}

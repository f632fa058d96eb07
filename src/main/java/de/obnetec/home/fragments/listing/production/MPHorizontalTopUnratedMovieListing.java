/*
 * Horizontal row of top unrated movies, limited to the activated catalogs. The seller filter comes
 * from MPHorizontalProductionSellerFilterListing, and configParams adds the unrated filter.
 * request is overridden to call getMovieList, so this row receives movies instead of productions.
 * Tapping the header opens the full list activity.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPTopUnratedMovieListingActivity;

public class MPHorizontalTopUnratedMovieListing extends MPHorizontalProductionSellerFilterListing {

	public MPHorizontalTopUnratedMovieListing(Context context) {
		super(context);
	}

	public MPHorizontalTopUnratedMovieListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalTopUnratedMovieListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void request(boolean forceRefresh, GalbelixApiRequestParams requestParams) {
		// The page number is the value returned by the base class's page counter, which this call
		// advances.
		requestParams.page = incrementCurrentPage();

		ObservableCache.get()
				.getMovieList(requestParams, forceRefresh)
				.subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
					@Override
					public void success(ApiResultMovieList result) {
						// The feed is cast to FeedMovieList to match getMovieList.
						onPageLoaded(((FeedMovieList) result.getFeed()).getMovies());
					}
				});
	}

	@Override
	protected void configParams(GalbelixApiRequestParams galbelixApiRequestParams) {
		// The same filter value as the serie row; the endpoint called in request tells the two
		// apart.
		galbelixApiRequestParams.filter = "offers-top-unrated";
	}

	@Override
	public String getHeaderTitle() {
		return getString(R.string.mp_top_movie_unrated);
	}

	@Override
	public void onHeaderClick() {
		MPTopUnratedMovieListingActivity.openMe(getContext());
	}
}

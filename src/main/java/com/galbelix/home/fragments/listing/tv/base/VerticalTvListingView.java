/*
 * Concrete vertical TV listing that keeps the parent's page, order and channel-group parameters.
 * In place of the TV program endpoint, it calls the movie or series list endpoint filtered to
 * "broadcast", chosen by the production type. It uses the plain vertical delegate instead of the
 * TV one.
 */
package com.galbelix.home.fragments.listing.tv.base;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.container.FeedSerieList;

public class VerticalTvListingView extends MainVerticalTvListingView {

	public VerticalTvListingView(Context context) {
		super(context);
	}

	public VerticalTvListingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalTvListingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected MediaProviderListingDelegate initDelegate() {
		// Replaces the parent's TvProviderListingDelegate with the generic vertical delegate.
		return new VerticalMediaProviderListing.VerticalMediaProviderListingDelegate(this);
	}

	@Override
	protected void request(boolean freshData, GalbelixApiRequestParams requestParams) {

		// No addTvParams or showtype here; the production type selects the endpoint instead.
		requestParams.page = incrementCurrentPage();
		requestParams.order = getMediaListOrders().getApiFilter();
		requestParams.channelGroup = getChannelGroupParam();
		requestParams.filter = "broadcast";

		// Production types other than MOVIE and SERIES send no request, so the listing receives no
		// page.
		switch (getProductionType()) {
			case MOVIE:
				ObservableCache.get()
						.getMovieList(requestParams)
						.subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
							@Override
							public void success(ApiResultMovieList result) {
								FeedMovieList feed = (FeedMovieList) result.getFeed();
								// Assumes the movie endpoint's feed is a FeedMovieList; its movies
								// become the page.
								VerticalTvListingView.this.onPageLoaded(feed.getMovies());
							}
						});
				break;
			case SERIES:
				ObservableCache.get()
						.getSerieList(requestParams)
						.subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
							@Override
							public void success(ApiResultSerieList result) {
								FeedSerieList feed = (FeedSerieList) result.getFeed();
								// Assumes the series endpoint's feed is a FeedSerieList; its
								// series become the page.
								VerticalTvListingView.this.onPageLoaded(feed.getSeries());
							}
						});
				break;
		}
	}
}

/*
 * Concrete horizontal TV strip. It swaps the parent's TV-program call for the production list
 * endpoint, filtered to "broadcast" and limited to the channel group matching the free-channel
 * flag. It uses the plain media provider delegate, and its header uses the "today" wording, which
 * also varies with the flag.
 */
package com.galbelix.home.fragments.listing.tv.base;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

public class HorizontalTvListing extends MainHorizontalTvListing {

	public HorizontalTvListing(Context context) {
		super(context);
	}

	public HorizontalTvListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalTvListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected MediaProviderListingDelegate initDelegate() {
		// Replaces the parent's TvProviderListingDelegate with the generic one.
		return new MediaProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
	}

	@Override
	protected void request(boolean freshData, GalbelixApiRequestParams requestParams) {

		requestParams.channelGroup = getChannelGroupParam();
		// Each call advances the page counter, so repeated calls fetch successive pages.
		requestParams.page = incrementCurrentPage();
		// Unlike the parent, this request does not call addTvParams or set showtype and order.
		requestParams.filter = "broadcast";
		ObservableCache.get()
				.getProductionList(requestParams)
				.subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
					@Override
					public void success(ApiResultProductionList result) {
						// Assumes this endpoint's feed is a FeedProductionList.
						FeedProductionList feed = (FeedProductionList) result.getFeed();
						HorizontalTvListing.this.onPageLoaded(feed.getProductions());
					}
				});
	}


	@Override
	public String getHeaderTitle() {
		return getString(lastFilterOnFree ? R.string.today_on_tv_free : R.string.today_on_tv);
	}
}

/*
 * Base horizontal strip of TV broadcasts that follows the user's free-channel preference.
 * lastFilterOnFree is read once in init and then chooses both the channel group sent to the API
 * and the header title. update() re-reads the preference and, only when it changed, retitles the
 * header, resets the listing and reloads. The default request asks the TV program endpoint for
 * most-viewed movies, and clicking the header opens TvActivity.
 */
package com.galbelix.home.fragments.listing.tv.base;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.activities.tv.TvActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.fragments.listing.tv.delegate.TvProviderListingDelegate;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.constant.ChannelGroup;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.container.ApiResultTvProgram;
import com.galbelix.homesdk.model.container.FeedTvProgram;
import com.galbelix.homesdk.model.object.Broadcast;

import java.util.List;

public abstract class MainHorizontalTvListing extends HorizontalMediaProviderListing {

	protected HorizontalListingHeader listingHeader;
	/**
	 * Cached copy of the preference; update compares against it to detect a change.
	 */
	protected boolean lastFilterOnFree;

	public MainHorizontalTvListing(Context context) {
		super(context);
	}

	public MainHorizontalTvListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainHorizontalTvListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		lastFilterOnFree = UserPreferences.isFilteringOnFreeTv(getContext());
	}

	protected String getChannelGroupParam() {
		// The boolean picks the free or the regular channel group, and its API value goes into the
		// request.
		return ChannelGroup.getChannelGroupAccordingPreference(lastFilterOnFree).getApiValue();
	}

	@Override
	protected void request(boolean freshData, GalbelixApiRequestParams requestParams) {

		// TV params are added first, so the fields set below override anything they share.
		requestParams.addTvParams();
		requestParams.channelGroup = getChannelGroupParam();
		requestParams.showtype = "movie";
		requestParams.page = incrementCurrentPage();
		requestParams.order = ProductionListOrderType.MOST_VIEWED.getApiFilter();

		ObservableCache.get()
				.getTvProgram(requestParams)
				.subscribe(new SmartBaseSubscriber<ApiResultTvProgram>(this) {
					@Override
					public void success(ApiResultTvProgram result) {
						FeedTvProgram feed = (FeedTvProgram) result.getFeed();
						// Only the exploitable programs from the feed reach the listing.
						List<Broadcast> productions = feed.getExploitableTvPrograms();
						MainHorizontalTvListing.this.onPageLoaded(productions);
					}
				});
	}

	//region Update

	public void update() {
		boolean filterOnFree = UserPreferences.isFilteringOnFreeTv(getContext());
		// With an unchanged preference, repeated calls keep the loaded data and send no request.
		if (lastFilterOnFree == filterOnFree) {
			return;
		}

		// The flag is updated before retitling and reloading, so the header and the new channel
		// group both use the new value.
		lastFilterOnFree = filterOnFree;
		// The title is refreshed only when the superclass header is a HorizontalListingHeader.
		if (mListingHeader instanceof HorizontalListingHeader) {
			((HorizontalListingHeader) mListingHeader).setTitle(getHeaderTitle());
		}
		// The listing is reset before the new request, so the old channel group's items are not
		// mixed with the new ones.
		resetToInitialState();
		request(false);
	}

	//endregion

	//region Delegate

	@Override
	protected MediaProviderListingDelegate initDelegate() {
		return new TvProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.HORIZONTAL);
	}

	//endregion

	//region UI

	@Override
	public String getHeaderTitle() {
		return getString(lastFilterOnFree ? R.string.on_tv_free : R.string.on_tv);
	}

	@Override
	public void onHeaderClick() {
		TvActivity.openMe(getContext());
	}

	//endregion
}

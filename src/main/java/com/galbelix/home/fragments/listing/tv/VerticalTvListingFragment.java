/*
 * Hosts a vertical TV listing screen for one production type and list order. getInstance packs the
 * arguments into the fragment bundle, onCreate reads them back, and createContent hands them to a
 * VerticalTvListingView. While the fragment is attached, an inner receiver listens for the local
 * free-channel filter broadcast. On each broadcast it syncs the content view's checkbox, and only
 * the page visible in the pager also sends an analytics event and stores the preference. Screen
 * tagging adds a screen name chosen from the production type to the superclass tagging.
 */
package com.galbelix.home.fragments.listing.tv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.fragments.listing.tv.base.MainVerticalTvListingView;
import com.galbelix.home.fragments.listing.tv.base.VerticalTvListingView;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class VerticalTvListingFragment extends VerticalListingFragment {

	/**
	 * Created once with the fragment so that the same instance registered in onAttach is the one
	 * unregistered in onDetach.
	 */
	protected TvFilterOnFreeChanged mTvFilterOnFreeChanged = new TvFilterOnFreeChanged();
	protected ProductionListOrderType mMediaListOrders;
	protected ProductionType mProductionType;
	protected SmartResponse mSmartResponse;

	public static VerticalTvListingFragment getInstance(ProductionType productionType, ProductionListOrderType mediaListOrder,
												  SmartResponse smartResponse) {

		VerticalTvListingFragment fragment = new VerticalTvListingFragment();

		new BundleManager()
				.attachProductionListOrder(mediaListOrder)
				.attachProductionType(productionType)
				.attachSmartNativeCardResponse(smartResponse)
				.into(fragment);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		BundleManager bundleManager = new BundleManager()
				.from(this);

		// The fields are filled before super.onCreate runs, so anything the superclass does during
		// creation already sees them set.
		mMediaListOrders = bundleManager.extractProductionListOrder();
		mProductionType = bundleManager.extractProductionType();
		mSmartResponse = bundleManager.extractSmartNativeCardResponse();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void tagScreenInPager() {
		super.tagScreenInPager();
		// Only MOVIE and SERIES add a screen tag; any other production type gets only the
		// superclass tagging.
		switch (mProductionType) {
			case MOVIE:
				TagManager.ga().screen("Selection_OnTV_Movies_" + ScreenGA.getGAFormatPagerPosition(mMediaListOrders)).tag();
				break;
			case SERIES:
				TagManager.ga().screen("Selection_OnTV_TVSeries_" + ScreenGA.getGAFormatPagerPosition(mMediaListOrders)).tag();
				break;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registered after super.onAttach, so getContext returns the attaching context.
		VerticalTvListingView.setOnFilterFreeChanged(getContext(), mTvFilterOnFreeChanged);
	}

	@Override
	public void onDetach() {
		// Unregistered before super.onDetach, while getContext still returns the context used for
		// registration.
		VerticalTvListingView.removeOnFilterFreeChanged(getContext(), mTvFilterOnFreeChanged);
		super.onDetach();
	}

	@Override
	protected View createContent() {
		VerticalTvListingView tvContentView = new VerticalTvListingView(getContext());
		tvContentView.setProductionType(mProductionType);
		tvContentView.setMediaListOrders(mMediaListOrders);
		tvContentView.setSmartResponse(mSmartResponse);
		return tvContentView;
	}

	public class TvFilterOnFreeChanged extends MainVerticalTvListingView.TvBroadcastReceiver {

		@Override
		public void onFilterFreeChanged(boolean filterOnFree) {
			// Every attached TV fragment receives the same broadcast, so only the visible page
			// tags and writes the preference; this avoids duplicate events and writes, while every
			// page still updates its checkbox.
			if (isVisibleInPager()) {
				tag();
				UserPreferences.setFilteringOnFreeTv(getContext(), filterOnFree);
			}
			((VerticalTvListingView) getContent()).updateFilterCheck(filterOnFree);
		}

		protected void tag() {
			TagManager.ga().event(Category.UX, "OnTV")
					.label("Filter_FreeChannels")
					.tag();
		}
	}
}

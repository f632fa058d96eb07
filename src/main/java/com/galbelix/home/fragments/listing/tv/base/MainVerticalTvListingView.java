/*
 * Base vertical TV listing with a free-channel checkbox in its header. filterOnFree is read from
 * the preference when the header delegate is built and changes when the checkbox does. Every
 * request uses it to choose the channel group, together with the production type's program filters
 * and the list order. A click on the checkbox is sent as a local broadcast, and the static helpers
 * let TvBroadcastReceiver subclasses listen for it and push the value back through
 * updateFilterCheck. A checked change resets the listing and reloads once a page has come back.
 */
package com.galbelix.home.fragments.listing.tv.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.delegate.CheckBoxHeaderProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.HeaderMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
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
import com.galbelix.homesdk.model.utils.ProductionType;

import java.util.List;

public abstract class MainVerticalTvListingView extends VerticalMediaProviderListing implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The action and extra key that broadcastFilterOnFreeChanged sends and TvBroadcastReceiver
     * reads; both sides must use them.
     */
    public static final String TV_FILTER_ON_FREE_ACTION = "TV_FILTER_ON_FREE_ACTION";
    public static final String TV_FILTER_ON_FREE_VALUE = "TV_FILTER_ON_FREE_VALUE";
    protected CheckBoxHeaderProviderListingDelegate mCheckBoxHeaderProviderListingDelegate;
    protected ProductionListOrderType mMediaListOrders;
    protected ProductionType mProductionType;
    protected boolean filterOnFree;
    /**
     * True once a success response has arrived since the last reset; it lets onCheckedChanged tell
     * an empty result apart from no result yet.
     */
    private boolean mPageReturned;

    public MainVerticalTvListingView(Context context) {
        super(context);
    }

    public MainVerticalTvListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainVerticalTvListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected HeaderMediaProviderListingDelegate initHeaderDelegate() {
        // The preference is read here so that the checkbox's initial state and the first request's
        // channel group agree.
        filterOnFree = UserPreferences.isFilteringOnFreeTv(getContext());
        // This view serves as both the check-change listener and the click listener.
        mCheckBoxHeaderProviderListingDelegate = new CheckBoxHeaderProviderListingDelegate(getString(R.string.free_channel), filterOnFree, this, this);
        return mCheckBoxHeaderProviderListingDelegate;
    }

    protected String getChannelGroupParam() {
        return ChannelGroup.getChannelGroupAccordingPreference(filterOnFree).getApiValue();
    }

    @Override
    protected void request(boolean freshData, GalbelixApiRequestParams requestParams) {
        requestParams.addTvParams();
        requestParams.page = incrementCurrentPage();
        // setProductionType and setMediaListOrders must be called before the first request, since
        // both values are read here.
        requestParams.showtype = getProductionType().getTvProgramFilters();
        requestParams.order = getMediaListOrders().getApiFilter();
        requestParams.channelGroup = getChannelGroupParam();

        ObservableCache.get()
                .getTvProgram(requestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultTvProgram>(this) {
                    @Override
                    public void success(ApiResultTvProgram result) {
                        FeedTvProgram feed = (FeedTvProgram) result.getFeed();
                        List<Broadcast> productions = feed.getExploitableTvPrograms();
                        // Set before onPageLoaded, so a page that comes back empty still counts as
                        // returned.
                        mPageReturned = true;
                        MainVerticalTvListingView.this.onPageLoaded(productions);
                    }
                });
    }

    //region States

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Relies on initHeaderDelegate having created the checkbox delegate before state is saved
        // or restored.
        mCheckBoxHeaderProviderListingDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCheckBoxHeaderProviderListingDelegate.onRestoreInstanceState(savedInstanceState);
    }

    //endregion

    //region Delegate

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new TvProviderListingDelegate(this, MainMediaProviderListingDelegate.Orientation.VERTICAL);
    }

    //endregion

    //region Checkbox listener
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored first so that whichever request runs next uses the new channel group.
        filterOnFree = isChecked;

        // With no page returned yet there is nothing to reset; the pending or next request picks up
        // the new flag.
        if (getRealDataSize() == 0 && !mPageReturned) {
            return;
        }

        resetToInitialState();
        // Cleared after the reset, so a second toggle made before the reload answers takes the
        // early return.
        mPageReturned = false;
        request(false);
    }

    @Override
    public void onClick(View v) {
        // Assumes the clicked view is the checkbox and reads its state after the click.
        boolean isFilterOnFree = ((CompoundButton) v).isChecked();
        // A click only broadcasts; reloading comes from onCheckedChanged, which the same toggle
        // also fires.
        broadcastFilterOnFreeChanged(isFilterOnFree);
    }

    //endregion

    //region Local broadcast for fragments

    public void updateFilterCheck(boolean filterOnFree) {
        mCheckBoxHeaderProviderListingDelegate.setChecked(filterOnFree);
    }

    public static void setOnFilterFreeChanged(Context context, TvBroadcastReceiver tvBroadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TV_FILTER_ON_FREE_ACTION);
        // The receiver is registered for the TV filter action only; the same instance must later
        // be passed to removeOnFilterFreeChanged.
        LocalBroadcastManager.getInstance(context).registerReceiver(tvBroadcastReceiver, intentFilter);
    }

    public static void removeOnFilterFreeChanged(Context context, TvBroadcastReceiver tvBroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(tvBroadcastReceiver);
    }

    protected void broadcastFilterOnFreeChanged(boolean filterOnFree) {
        Intent intent = new Intent(TV_FILTER_ON_FREE_ACTION);
        intent.putExtra(TV_FILTER_ON_FREE_VALUE, filterOnFree);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public abstract static class TvBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TV_FILTER_ON_FREE_ACTION.equals(intent.getAction())) {
                // A missing extra reads as false, meaning the filter is off.
                boolean filterOnFree = intent.getBooleanExtra(TV_FILTER_ON_FREE_VALUE, false);
                onFilterFreeChanged(filterOnFree);
            }
        }

        public abstract void onFilterFreeChanged(boolean filterOnFree);
    }

    //endregion

    public ProductionListOrderType getMediaListOrders() {
        return mMediaListOrders;
    }

    public void setMediaListOrders(ProductionListOrderType mediaListOrders) {
        mMediaListOrders = mediaListOrders;
    }

    public ProductionType getProductionType() {
        return mProductionType;
    }

    public void setProductionType(ProductionType productionType) {
        mProductionType = productionType;
    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }
}

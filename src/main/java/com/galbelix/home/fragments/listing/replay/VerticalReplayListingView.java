/*
 * Shows a paged vertical list of replay movies or series, filtered by order type and optionally by
 * whether items are free. Each call to request advances the page and maps the order type to an API
 * order and a replay filter. It then subscribes to the movie or series list from ObservableCache,
 * and the results go to onPageLoaded and set mPageReturned. The checkbox header is built in
 * initHeaderDelegate from the stored user preference and drives the free filter: a checked change
 * reloads from the first page, while a click sends a local broadcast to ReplayBroadcastReceiver
 * subclasses registered through setOnFilterFreeChanged.
 */
package com.galbelix.home.fragments.listing.replay;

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
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.container.FeedSerieList;
import com.galbelix.homesdk.model.utils.ProductionType;

/**
 * Display Replay items
 */
public class VerticalReplayListingView extends VerticalMediaProviderListing implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    // Member variables
    protected boolean filterOnFree;
    /**
     * Selects which list endpoint request uses; only MOVIE and SERIES lead to an API call.
     */
    protected ProductionType mProductionType;
    /**
     * Read on every request, both for the API order and to choose between the two replay filters,
     * so it must be set before the first request.
     */
    protected ProductionListOrderType mProductionListOrderType;
    // Views
    protected CheckBoxHeaderProviderListingDelegate mCheckBoxHeaderProviderListingDelegate;
    /**
     * True once a page response has arrived since the last reset; onCheckedChanged combines it
     * with the data size to tell whether the first load is still pending.
     */
    private boolean mPageReturned;


    public VerticalReplayListingView(Context context) {
        super(context);
    }

    public VerticalReplayListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalReplayListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the query from the current fields each time, so the free flag and order sent are the
     * ones in effect at the moment of the call.
     */
    @Override
    protected void request(boolean refreshContent, GalbelixApiRequestParams params) {
        // Request API to load items in the listing.
        // Prepare query
        params.page = incrementCurrentPage();
        // Configure order & filter
        params.order = getProductionListOrderType().getApiFilter();
        // MOST_VIEWED and MOST_RECENT use the REPLAY_LAST filter; every other order type falls
        // back to REPLAY_BEST.
        if (ProductionListOrderType.MOST_VIEWED.equals(mProductionListOrderType) || ProductionListOrderType.MOST_RECENT.equals(mProductionListOrderType)) {
            params.filter = ProductionListFiltersType.REPLAY_LAST.getApiFilter();
        } else {
            params.filter = ProductionListFiltersType.REPLAY_BEST.getApiFilter();
        }
        // Use checkbox filter
        params.free = filterOnFree ? 1 : 0;
        // The free flag goes out as 1 or 0, e.g. a ticked checkbox gives params.free = 1. If the
        // production type is neither MOVIE nor SERIES, no call is made although the page counter
        // has already been advanced.
        if (ProductionType.MOVIE.equals(mProductionType)) {
            ObservableCache.get().getMovieList(params)
                    .subscribe(new SmartBaseSubscriber<ApiResultMovieList>(this) {
                        @Override
                        public void success(ApiResultMovieList resultList) {
                            // Records that a response arrived, which allows a later checkbox
                            // change to reset and reload the list.
                            mPageReturned = true;
                            onPageLoaded(((FeedMovieList) resultList.getFeed()).getMovies());
                        }
                    });
        } else if (ProductionType.SERIES.equals(mProductionType)) {
            ObservableCache.get().getSerieList(params)
                    .subscribe(new SmartBaseSubscriber<ApiResultSerieList>(this) {
                        @Override
                        public void success(ApiResultSerieList resultList) {
                           mPageReturned = true;
                           onPageLoaded(((FeedSerieList) resultList.getFeed()).getSeries());
                        }
                    });
        }
    }

    /**
     * Seeds filterOnFree from the saved user preference before building the header, so the
     * checkbox's initial tick and the first request agree. This view is passed as both listener
     * arguments because it implements both the checked-change and the click interface.
     */
    @Override
    protected HeaderMediaProviderListingDelegate initHeaderDelegate() {
        filterOnFree = UserPreferences.isFilteringOnFreeReplay(getContext());
        // Do not show default header
        mCheckBoxHeaderProviderListingDelegate = new CheckBoxHeaderProviderListingDelegate(getString(R.string.available_free), filterOnFree, this, this);
        return mCheckBoxHeaderProviderListingDelegate;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The header delegate holds the checkbox state, so it is saved and restored next to the
        // base state; both calls need initHeaderDelegate to have created the delegate first.
        mCheckBoxHeaderProviderListingDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        mCheckBoxHeaderProviderListingDelegate.onRestoreInstanceState(savedState);
    }

    @Override
    protected MediaProviderListingDelegate initDelegate() {
        return new VerticalMediaProviderListingDelegate(this);
    }

    @Override
    public boolean isHandlingOneCardInPager() {
        return true;
    }

    public ProductionListOrderType getProductionListOrderType() {
        return mProductionListOrderType;
    }

    public void setProductionListOrderType(ProductionListOrderType productionListOrderType) {
        mProductionListOrderType = productionListOrderType;
    }

    public ProductionType getProductionType() {
        return mProductionType;
    }

    public void setProductionType(ProductionType productionType) {
        mProductionType = productionType;
    }

    // Manage checkbox

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state is stored first, so the next request sends it even when the reload below
        // is skipped.
        filterOnFree = isChecked;
        // Do not reload content if no page has returned yet
        if (getRealDataSize() == 0 && !mPageReturned) {
            return;
        }
        resetToInitialState();
        mPageReturned = false;
        request(false);
    }

    @Override
    public void onClick(View view) {
        // A click only announces the new state to registered receivers through a local broadcast;
        // the reload of this list happens in onCheckedChanged.
        broadcastFilterOnFreeChanged(((CompoundButton) view).isChecked());
    }

    /**
     * Lets a receiver mirror a broadcast filter state onto this view's checkbox.
     */
    public void updateFilterCheck(boolean isChecked) {
        mCheckBoxHeaderProviderListingDelegate.setChecked(isChecked);
    }

    /**
     * Subclasses implement onFilterFreeChanged; intents with any other action are ignored, and a
     * missing extra reads as false.
     */
    public static abstract class ReplayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REPLAY_FILTER_ON_FREE_ACTION.equals(intent.getAction())) {
                onFilterFreeChanged(intent.getBooleanExtra(REPLAY_FILTER_ON_FREE_VALUE, false));
            }
        }

        public abstract void onFilterFreeChanged(boolean newFilterState);
    }

    /**
     * Registers with the app-local broadcaster for the filter action only; each registration
     * should be paired with removeOnFilterFreeChanged using the same receiver.
     */
    public static void setOnFilterFreeChanged(Context context, ReplayBroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REPLAY_FILTER_ON_FREE_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void removeOnFilterFreeChanged(Context context, ReplayBroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    protected void broadcastFilterOnFreeChanged(boolean filterOnFree) {
        Intent in = new Intent(REPLAY_FILTER_ON_FREE_ACTION);
        in.putExtra(REPLAY_FILTER_ON_FREE_VALUE, filterOnFree);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(in);
    }

    /**
     * Action name and extra key shared by broadcastFilterOnFreeChanged and
     * ReplayBroadcastReceiver, so sender and receiver must use these same strings.
     */
    public static final String REPLAY_FILTER_ON_FREE_ACTION = "REPLAY_FILTER_ON_FREE_ACTION";
    public static final String REPLAY_FILTER_ON_FREE_VALUE = "REPLAY_FILTER_ON_FREE_VALUE";
}

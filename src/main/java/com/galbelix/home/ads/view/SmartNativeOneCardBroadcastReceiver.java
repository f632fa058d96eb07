/*
 * Forwards smart ad results from the pager fragment's receiver into a vertical listing, always at
 * position 0. A successful response is inserted there, and an error tells the listing nothing will
 * be inserted at that position.
 */
package com.galbelix.home.ads.view;

import com.galbelix.home.fragments.base.section.ProductionTypeOrderedPagerFragment;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.homesdk.model.ads.SmartResponse;

public class SmartNativeOneCardBroadcastReceiver extends ProductionTypeOrderedPagerFragment.SmartNativeOneCardBroadcastReceiver {

    protected VerticalMediaProviderListing mAutoReloadRecyclerView;

    public SmartNativeOneCardBroadcastReceiver(VerticalMediaProviderListing autoReloadRecyclerView) {
        mAutoReloadRecyclerView = autoReloadRecyclerView;
    }

    @Override
    public void onSmartSuccess(SmartResponse smartResponse) {
        mAutoReloadRecyclerView.onInsertLoadedSuccess(smartResponse, 0);
    }

    @Override
    public void onSmartError() {
       mAutoReloadRecyclerView.onNoInsertToAdd(0);
    }
}

/*
 * Pager fragment for a vertical replay listing of one production type and order. getInstance
 * stores the type, the order and an optional smart native card response in the fragment arguments.
 * onCreate reads them back before super.onCreate, and createContent hands all three to a
 * VerticalReplayListingView. Between onAttach and onDetach, a receiver listens for free-filter
 * change broadcasts. On a change, only the page visible in the pager saves the choice and logs an
 * event, while every registered page updates its view's filter check.
 */
package com.galbelix.home.fragments.listing.replay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public class VerticalReplayListingFragment extends VerticalListingFragment {

    /**
     * One instance per fragment, so the object removed in onDetach is the same one registered in
     * onAttach.
     */
    protected ReplayFilterOnFreeChanged mReplayFilterOnFreeChanged = new ReplayFilterOnFreeChanged();



    protected ProductionType mProductionType;

    protected ProductionListOrderType mProductionListOrderType;

    protected SmartResponse mSmartResponse;

    public static VerticalReplayListingFragment getInstance(ProductionType productionType, ProductionListOrderType orderType, SmartResponse smartResponse) {
        VerticalReplayListingFragment fragment = new VerticalReplayListingFragment();
        BundleManager bm = new BundleManager();
        bm.attachProductionListOrder(orderType).attachProductionType(productionType).attachSmartNativeCardResponse(smartResponse).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are extracted before super.onCreate, so they are already set when the parent's
        // creation runs.
        BundleManager bm = new BundleManager().from(this);
        mProductionListOrderType = bm.extractProductionListOrder();
        mProductionType = bm.extractProductionType();
        mSmartResponse = bm.extractSmartNativeCardResponse();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        // mProductionType must be present in the arguments, since switching on null throws a
        // NullPointerException. Only MOVIE and SERIES log a screen, with the pager position for
        // the order type as the name suffix.
        switch (mProductionType) {
            case MOVIE:
                TagManager
                        .ga()
                        .screen(String.format("Selection_CatchUp_Movies_%s", ScreenGA.getGAFormatPagerPosition(mProductionListOrderType)))
                        .tag();
                break;
            case SERIES:
                TagManager.ga()
                        .screen(String.format("Selection_OnTV_TVSeries_%s", ScreenGA.getGAFormatPagerPosition(mProductionListOrderType)))
                        .tag();
                break;
            default:
                break;
        }
    }

    @Override
    protected View createContent() {
        VerticalReplayListingView replayView = new VerticalReplayListingView(getContext());
        replayView.setProductionType(mProductionType);
        replayView.setProductionListOrderType(mProductionListOrderType);
        replayView.setSmartResponse(mSmartResponse);
        return replayView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered after super.onAttach, when getContext returns the attached context.
        VerticalReplayListingView.setOnFilterFreeChanged(getContext(), mReplayFilterOnFreeChanged);
    }

    @Override
    public void onDetach() {
        // Removed before super.onDetach, while getContext still returns the attached context.
        VerticalReplayListingView.removeOnFilterFreeChanged(getContext(), mReplayFilterOnFreeChanged);
        super.onDetach();
    }

    public class ReplayFilterOnFreeChanged extends VerticalReplayListingView.ReplayBroadcastReceiver {
        @Override
        public void onFilterFreeChanged(boolean newFilterValue) {
            // Each registered page receives the change, but only the page visible in the pager
            // tags and writes the preference, so one user action is saved once. Every page,
            // visible or not, then updates its view's filter check.
            if (VerticalReplayListingFragment.this.isVisibleInPager()) {
                tag();
                UserPreferences.setFilteringOnFreeReplay(VerticalReplayListingFragment.this.getContext(), newFilterValue);
            }
            ((VerticalReplayListingView) VerticalReplayListingFragment.this.getContent()).updateFilterCheck(newFilterValue);
        }

        protected void tag() {
            // Logs a UX-category event for the free-platforms filter on the catch-up screen.
            TagManager.ga().event(Category.UX, "CatchUp").label("Filter_FreePlatforms").tag();
        }
    }
}

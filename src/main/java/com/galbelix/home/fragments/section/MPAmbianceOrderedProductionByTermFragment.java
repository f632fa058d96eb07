/*
 * Holds a pager of ordering tabs for one term, with every tab built as a vertical listing of
 * productions for that term. onCreate reads the term from the arguments. onViewCreated starts one
 * native ad card request, using the term code as its target. On success, the response is stored in
 * mSmartResponse and broadcast locally. On error, an error broadcast is sent instead. getFragment
 * passes the current mSmartResponse to each child, so tabs built before the response arrives get
 * null.
 */
package com.galbelix.home.fragments.section;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.home.R;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.fragments.base.section.OrderedPagerFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;

public class MPAmbianceOrderedProductionByTermFragment extends OrderedPagerFragment {

    /**
     * Stays null until onSmartNativeSuccess runs, and is replaced on each later success.
     */
    protected SmartResponse mSmartResponse;
    protected Term mTerm;

    public static MPAmbianceOrderedProductionByTermFragment getInstance(Term term) {
        // Passes null for catalog, production type and order.
        return getInstance(term, null, null, null);
    }

    public static MPAmbianceOrderedProductionByTermFragment getInstance(Term term,
                                                                        @Nullable Catalog catalog,
                                                                        @Nullable ProductionType productionType,
                                                                        @Nullable ProductionListOrderType productionListOrder) {

        MPAmbianceOrderedProductionByTermFragment fragment = new MPAmbianceOrderedProductionByTermFragment();

        // BundleManager attaches the term, catalog, production type and order to the fragment.
        // onCreate here reads back only the term, through BundleManager.from(this).
        new BundleManager()
                .attachTerm(term)
                .attachCatalog(catalog)
                .attachProductionType(productionType)
                .attachProductionListOrder(productionListOrder)
                .into(fragment);

        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTerm = new BundleManager()
                .from(this)
                .extractTerm();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ad request starts each time the view is created, so recreating the view sends a new
        // request.
        requestOneNativeCard();
    }

    @Override
    public Fragment getFragment(ProductionListOrderType productionListOrderType) {
        // Reads mSmartResponse when the tab is built, not when the ad arrives, so the value
        // depends on timing.
        return MPVerticalProductionByTermListingFragment.getInstance(mTerm, productionListOrderType, mSmartResponse);
    }

    protected void requestOneNativeCard() {

        // The callback is an anonymous inner class. It reaches the fragment through
        // MPAmbianceOrderedProductionByTermFragment.this, so it keeps the fragment referenced
        // until the request finishes.
        EasySmartQueriesManager
                .get()
                .request(SmartIds.getOneCardNativeListArgs(getContext(), getOneNativeCardTarget()), new EasyOnSmartNativeResult<SmartResponse>(SmartResponse.class) {
                    @Override
                    public void onSmartNativeError(Exception e) {
                        // On error, the stack trace is printed and an error broadcast with no
                        // extras is sent.
                        e.printStackTrace();
                        MPAmbianceOrderedProductionByTermFragment.this.notifySmartError();
                    }

                    @Override
                    public void onSmartNativeSuccess(SmartResponse smartResponse) {
                        // The response is stored before the broadcast, so listeners that then ask
                        // for new tabs get it through getFragment.
                        MPAmbianceOrderedProductionByTermFragment.this.mSmartResponse = smartResponse;
                        MPAmbianceOrderedProductionByTermFragment.this.notifySmartSuccess(smartResponse);
                    }
                });
    }

    protected String getOneNativeCardTarget() {
        // The term is read again from the arguments rather than from mTerm. A missing term gives
        // an empty target string.
        Term term = new BundleManager().from(this).extractTerm();
        return term != null ? term.getCode() : "";
    }

    protected void notifySmartSuccess(SmartResponse smartResponse) {
        // The intent is built first but sent only if the fragment still has a context.
        Intent intent = new Intent("SMART_NATIVE_SUCCESS");
        intent.putExtra("SMART_NATIVE_RESULT", smartResponse);
        // getContext() can be null if the callback arrives after the fragment is detached. In that
        // case no broadcast is sent.
        if (getContext() == null) return;
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    protected void notifySmartError() {
        // The error broadcast has only the action and no extras. It is likewise dropped when there
        // is no context.
        Intent intent = new Intent("SMART_NATIVE_ERROR");
        if (getContext() == null) return;
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mp_media_type_ordered_pager_no_switch;
    }
}

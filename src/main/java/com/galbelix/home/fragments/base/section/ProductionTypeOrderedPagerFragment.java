/*
 * Adds a production-type switch above the ordered pager, so each page is chosen by the switch
 * selection, the tab's order and the latest native ad response. The initial type comes from the
 * arguments and is saved and restored across state changes. One native ad card is requested when
 * the view is created and again on every switch change. Its outcome is stored in mSmartResponse
 * and sent as a local broadcast, which other components receive by registering a
 * SmartNativeOneCardBroadcastReceiver through the static helpers. Switching clears the stored
 * response and notifies the pager adapter before the new request is made.
 */
package com.galbelix.home.fragments.base.section;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.home.R;
import com.galbelix.home.ads.model.SmartIds;
import com.galbelix.home.fragments.section.replay.OrderedReplayListingByProductionTypeFragment;
import com.galbelix.home.fragments.section.tv.OrderedTvListingByProductionTypeFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.filters.SwitchMovieSerie;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;

public abstract class ProductionTypeOrderedPagerFragment extends OrderedPagerFragment {


    /**
     * The action names and the extra key are shared by the notify methods that send them and the
     * receiver that reads them.
     */
    public static final String SMART_NATIVE_SUCCESS = "SMART_NATIVE_SUCCESS";
    public static final String SMART_NATIVE_ERROR = "SMART_NATIVE_ERROR";
    public static final String SMART_NATIVE_RESULT = "SMART_NATIVE_RESULT";

    protected SwitchMovieSerie switchMovieSerie;
    /**
     * The last successful ad result; it stays null until a success arrives, is reset on each
     * switch change, and is passed to every page created by getFragment.
     */
    protected SmartResponse mSmartResponse;

    protected ProductionType mInitialProductionType = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only stored here; the switch view does not exist until onCreateView.
        ProductionType productionType = new BundleManager().from(this).extractProductionType();
        if (productionType != null) {
            setInitialProductionType(productionType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The parent inflates this class's getLayoutId and also applies any initial order
        // selection.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        switchMovieSerie = v.findViewById(R.id.switch_media_type);
        if (mInitialProductionType != null) {
            // The change listener is attached only after this selection.
            switchMovieSerie.select(mInitialProductionType);
        }

        switchMovieSerie.setOnSwitchChanged(onSwitchChanged);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the switch exists and already reflects any initial type.
        requestOneNativeCard(switchMovieSerie.getSelectedProductionType());
    }

    protected SwitchMovieSerie.OnSwitchChanged onSwitchChanged = new SwitchMovieSerie.OnSwitchChanged() {
        @Override
        public void onSwitchChanged(final ProductionType selection) {
            // Pages created after this point read the new switch selection together with a null ad
            // response until the new request succeeds.
            mSmartResponse = null;
            mViewPager.getAdapter().notifyDataSetChanged();

            // The new request is queued on the view's message queue, so it runs after this
            // callback has returned.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    requestOneNativeCard( selection );
                }
            });
        }
    };

    protected void requestOneNativeCard(ProductionType switchMovieSerie) {
        // Builds the request from the context, the production type and the target string; success
        // stores the response and broadcasts it, and failure prints the stack trace and broadcasts
        // an error.
        EasySmartQueriesManager.get().request(
                SmartIds.getOneCardNativeListArgs(getContext(), switchMovieSerie, getOneNativeCardTarget()),
                new EasyOnSmartNativeResult<SmartResponse>(SmartResponse.class) {
                    @Override
                    public void onSmartNativeError(Exception e) {
                        e.printStackTrace();
                        notifySmartError();
                    }

                    @Override
                    public void onSmartNativeSuccess(SmartResponse smartResponse) {
                        mSmartResponse = smartResponse;
                        notifySmartSuccess(mSmartResponse);
                    }
                });


    }

    /**
     * Registers one receiver for both actions; the same instance must be passed to
     * removeOnSmartResult to unregister it.
     */
    public static void setOnSmartResult(Context context, SmartNativeOneCardBroadcastReceiver smartNativeOneCardBroadcastReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SMART_NATIVE_SUCCESS);
        filter.addAction(SMART_NATIVE_ERROR);
        LocalBroadcastManager.getInstance(context).registerReceiver(smartNativeOneCardBroadcastReceiver, filter);
    }

    public static void removeOnSmartResult(Context context, SmartNativeOneCardBroadcastReceiver smartNativeOneCardBroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(smartNativeOneCardBroadcastReceiver);
    }

    public static abstract class SmartNativeOneCardBroadcastReceiver extends BroadcastReceiver {
        public abstract void onSmartSuccess(SmartResponse mSmartResponse);

        public abstract void onSmartError();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the success action, including the error action, is reported as
            // an error.
            if(SMART_NATIVE_SUCCESS.equals(intent.getAction())) {
                onSmartSuccess((SmartResponse)intent.getParcelableExtra(SMART_NATIVE_RESULT));
            } else {
                onSmartError();
            }
        }
    }

    /**
     * The response is stored before this runs, so when the fragment has no context the value is
     * kept but nothing is broadcast.
     */
    protected void notifySmartSuccess(SmartResponse mSmartResponse) {
        Intent smartSuccess = new Intent(SMART_NATIVE_SUCCESS);
        smartSuccess.putExtra(SMART_NATIVE_RESULT, mSmartResponse);
        Context context = getContext();
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(smartSuccess);
    }

    protected void notifySmartError() {
        Intent smartSuccess = new Intent(SMART_NATIVE_ERROR);
        Context context = getContext();
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(smartSuccess);
    }

    /**
     * Priority is the term code first, then the list filter, then the exact runtime class, else an
     * empty string. Filter values other than VOD_KIDS and VOD_BEST leave the target empty. The
     * class test uses ==, so subclasses of the two listing classes get no target.
     */
    protected String getOneNativeCardTarget() {
        String target = "";
        Term term =  new BundleManager().from(this).extractTerm();
        ProductionListFiltersType productionListFilter = new BundleManager().from(this).extractProductionListFilter();
        if(term != null) {
            target = term.getCode();
        } else if(productionListFilter != null) {
            switch (productionListFilter) {
                case VOD_KIDS:
                    target = "browse_kids";
                    break;
                case VOD_BEST:
                    target = "browse_best";
                    break;
            }
        } else if(this.getClass() == OrderedTvListingByProductionTypeFragment.class) {
            target = "tvtonight";
        } else if(this.getClass() == OrderedReplayListingByProductionTypeFragment.class) {
            target = "replay";
        }

        return target;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stores the switch's current type so that onViewStateRestored can restore it.
        new BundleManager().from(savedInstanceState).attachProductionType(switchMovieSerie.getSelectedProductionType()).into(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a first creation, so there is nothing to restore.
        if (savedInstanceState == null) {
            return;
        }

        ProductionType productionType = new BundleManager().from(savedInstanceState).extractProductionType();
        if (productionType != null) {
            // Restores the switch display to the saved type.
            switchMovieSerie.updateFilterButtonUI(productionType);
        }
    }

    public void setInitialProductionType(ProductionType productionType) {
        mInitialProductionType = productionType;
    }

    @Override
    public Fragment getFragment(ProductionListOrderType orderType) {
        // Adapts the parent's one-argument hook by adding the switch selection and the stored ad
        // response, so it needs the switch created in onCreateView.
        return getFragment(switchMovieSerie.getSelectedProductionType(), orderType, mSmartResponse);
    }

    /**
     * Finds and returns the Fragment to display for a given ProductionType and ProductionListOrderType.
     * Will be called from {@link MainOrderedPagerFragment.OrderAdapter#getItem(int)}.
     * @param productionType
     * @param orderType
     * @param smartResponse
     * @return Fragment for the given ProductionListOrderType and ProductionType
     */
    public abstract Fragment getFragment(ProductionType productionType, ProductionListOrderType orderType, SmartResponse smartResponse);

    /**
     * Layout Resource of this fragment.
     */
    @LayoutRes
    protected int getLayoutId() {
        // Overrides the parent layout; it must contain media_type_layout, order_pager and
        // switch_media_type, since all three are looked up by id.
        return R.layout.media_type_ordered_pager;
    }

}

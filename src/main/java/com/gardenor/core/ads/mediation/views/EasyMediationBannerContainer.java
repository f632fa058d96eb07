/*
 * Lays out banner child views, pairs each one with the adapter that handles it, and loads them one
 * at a time as a waterfall. onViewAdded and setAvailableAdapters fill the view-to-adapter map from
 * the ordered candidate set; loadBanners matches each argument to a view through that map, then
 * tries children in index order until one loads. mLastLoadedView records the winner, so an earlier
 * winner is closed and only the winner's no-fill and clicks reach the caller's listener.
 */
package com.gardenor.core.ads.mediation.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.collection.ArrayMap;

import com.gardenor.core.R;
import com.gardenor.core.ads.google.admob.adapters.EasyAdMobBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.core.ads.smart.adapters.EasySmartBannerAdapter;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.views.EasySASBannerView;
import com.gardenor.core.ads.views.EasyBannerContainer;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EasyMediationBannerContainer extends EasyBannerContainer {
    private static final String TAG = "MediationBanner";

    /**
     * Candidate adapters in insertion order; the first one that handles a view claims it, so order
     * sets priority.
     */
    protected Set<EasyBannerAdapter> mAvailableAdapters = new LinkedHashSet<>();
    /**
     * Each child view mapped to its adapter; a view that no adapter handles gets no entry and is
     * skipped when loading.
     */
    protected Map<View, EasyBannerAdapter> mAdapters = new ArrayMap<>();
    protected EasySASAdClickHandler<EasySASBannerView> mAdClickHandler;
    /**
     * Child whose banner loaded most recently; used to close the previous winner and to filter
     * callbacks, and cleared by close.
     */
    protected View mLastLoadedView;

    public EasyMediationBannerContainer(Context context) {
        super(context);
        commonInit(context, null);
    }

    public EasyMediationBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    public EasyMediationBannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context, attrs);
    }

    protected void commonInit(Context context, AttributeSet attrs) {
        boolean smart = true;
        boolean adMob = true;
        // Both sources default to on; XML attributes are not read in the layout editor preview,
        // where both stay true.
        if (attrs != null && !isInEditMode()) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EasyMediationBannerContainer);
            smart = array.getBoolean(R.styleable.EasyMediationBannerContainer_handlesSmart, true);
            adMob = array.getBoolean(R.styleable.EasyMediationBannerContainer_handlesAdMob, true);
            array.recycle();
        }

        // Replaces the set built by the field initializer, adding the Smart adapter first so it
        // takes priority over AdMob.
        mAvailableAdapters = new LinkedHashSet<>(3);
        if (smart) {
            mAvailableAdapters.add(new EasySmartBannerAdapter(context));
        }
        if (adMob) {
            // The AdMob adapter is a static instance shared by every container that enables it,
            // while each container builds its own Smart adapter with its context.
            mAvailableAdapters.add(EasyAdMobBannerAdapter.INSTANCE);
        }
    }

    public void setAdClickHandler(EasySASAdClickHandler<EasySASBannerView> adClickHandler) {
        mAdClickHandler = adClickHandler;
        // Only Smart adapters in the current set receive the handler; adapters supplied later
        // through setAvailableAdapters are not given it here.
        for (EasyBannerAdapter adapter : mAvailableAdapters) {
            if (adapter instanceof EasySmartBannerAdapter) {
                ((EasySmartBannerAdapter) adapter).setAdClickHandler(mAdClickHandler);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Gives the new child to the first candidate that claims it; if none does, the child stays
        // unmapped.
        for (EasyBannerAdapter adapter : mAvailableAdapters) {
            if (adapter.handlesBanner(child)) {
                mAdapters.put(child, adapter);
                break;
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mAdapters.remove(child);
    }

    /**
     * Rebuilds the mapping of existing children under the new priority order; children added later
     * are matched by onViewAdded against the new set.
     */
    public void setAvailableAdapters(Collection<? extends EasyBannerAdapter> adapters) {
        mAvailableAdapters = new LinkedHashSet<>(adapters);
        mAdapters = new ArrayMap<>(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (EasyBannerAdapter adapter : adapters) {
                if (adapter.handlesBanner(child)) {
                    mAdapters.put(child, adapter);
                    break;
                }
            }
        }
    }

    /**
     * Returns null for an out-of-range index as well as for a child that no adapter handles.
     */
    public EasyBannerAdapter getBannerAdapter(int index) {
        if (index < 0 || index >= getChildCount()) {
            return null;
        }
        return mAdapters.get(getChildAt(index));
    }

    @Override
    public void loadBanners(EasyBannerListener listener, Object... args) {
        // Each argument goes to the first mapped view found whose adapter accepts it; a later
        // argument accepted by the same view replaces the earlier one, and arguments no adapter
        // accepts are dropped.
        ArrayMap<View, Object> argsByView = args == null ? null : new ArrayMap<View, Object>(args.length);
        if (args != null) {
            for (Object arg : args) {
                for (Map.Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().handlesArgs(arg)) {
                        argsByView.put(entry.getKey(), arg);
                        break;
                    }
                }
            }
        }
        // A null args array leaves the map null, which makes the first step report no banner at
        // once.
        loadBanners(0, listener, argsByView);
    }

    /**
     * Tries child i and, on a skip or no-fill, recurses with i + 1, so children are attempted by
     * index until one loads or the end is reached, where the listener gets onNoBannerToLoad.
     * Example: child 0 is mapped but has no argument, so it is closed and child 1, which has both,
     * gets loadBanner.
     */
    protected void loadBanners(final int i, final EasyBannerListener listener, Map<View, Object> argsByView) {
        if (i < getChildCount() && argsByView != null) {
            final View child = getChildAt(i);
            final Object args = argsByView.get(child);
            final EasyBannerAdapter adapter = mAdapters.get(child);
            // A mapped child with no matching argument is closed before moving on, so a banner
            // from an earlier load does not stay shown.
            if (adapter == null || args == null) {
                if (adapter != null) {
                    adapter.closeBanner(child);
                }
                loadBanners(i + 1, listener, argsByView);
            } else {
                adapter.loadBanner(child, args, new EasyBannerListener() {
                    @Override
                    public void onBannerLoaded(View bannerView) {
                        // A new winner closes the previous winner's banner; a reload of the same
                        // view keeps it open.
                        if (mLastLoadedView != null && mLastLoadedView != bannerView) {
                            EasyBannerAdapter lastLoadedAdapter = mAdapters.get(mLastLoadedView);
                            if (lastLoadedAdapter != null) {
                                lastLoadedAdapter.closeBanner(mLastLoadedView);
                            }
                        }
                        mLastLoadedView = bannerView;
                        if (listener != null) {
                            listener.onBannerLoaded(bannerView);
                        }
                    }

                    @Override
                    public void onBannerError(View bannerView, Throwable error) {
                        // Errors are logged and passed up but do not advance to the next child.
                        Log.w(TAG, error);
                        if (listener != null) {
                            listener.onBannerError(bannerView, error);
                        }
                    }

                    @Override
                    public void onNoBannerToLoad() {
                        // No-fill on the view that last loaded is reported to the caller and stops
                        // here; on any other child that child is closed and the next index is
                        // tried.
                        if (child == mLastLoadedView) {
                            if (listener != null) {
                                listener.onNoBannerToLoad();
                            }
                        } else {
                            adapter.closeBanner(child);
                            loadBanners(i + 1, listener, argsByView);
                        }
                    }

                    @Override
                    public void onBannerClicked(View bannerView) {
                        // Clicks from a view that is not the current winner are dropped.
                        if (mLastLoadedView == bannerView) {
                            if (listener != null) {
                                listener.onBannerClicked(bannerView);
                            }
                        }
                    }
                });
            }
        } else if (listener != null) {
            listener.onNoBannerToLoad();
        }
    }

    @Override
    public void close() {
        // With the winner cleared and every banner closed below, the next successful load has no
        // previous banner to close.
        mLastLoadedView = null;
        for (Map.Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().closeBanner(entry.getKey());
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfiguration) {
        // Passes the change to each child's adapter along with that child.
        for (Map.Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onConfigurationChanged(entry.getKey(), newConfiguration);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the click handler and lets each adapter tear down its own child view; the maps
        // themselves are kept.
        mAdClickHandler = null;
        for (Map.Entry<View, EasyBannerAdapter> entry : mAdapters.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy(entry.getKey());
            }
        }
    }
}

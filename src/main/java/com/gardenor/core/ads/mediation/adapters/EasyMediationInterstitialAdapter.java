/*
 * Interstitial adapter that tries child adapters in order, Smart first and then AdMob, each added
 * only when its args are present. Loading starts at index 0. When a child reports it has no
 * interstitial, the next index is tried, and once past the end the caller gets
 * onNoInterstitialToLoad. Load and failure results from a child end the chain and are reposted to
 * the main thread before reaching the caller. Clicks and dismissals are passed on only from a
 * child that has reported a load, and onDestroy reaches every child.
 */
package com.gardenor.core.ads.mediation.adapters;

import android.content.Context;
import android.util.Log;

import com.gardenor.core.ads.google.admob.adapters.EasyAdMobInterstitialAdapter;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.mediation.models.EasyMediationArgs;
import com.gardenor.core.ads.smart.adapters.EasySmartInterstitialAdapter;
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler;
import com.gardenor.core.ads.smart.views.EasySASInterstitialView;
import com.gardenor.util.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial adapter that embodies a list of them
 */
public class EasyMediationInterstitialAdapter extends EasyInterstitialBaseAdapter {

    private static final String TAG = "MediationAdapter";

    /**
     * Insertion order in the constructor is the order of priority when loading.
     */
    protected List<EasyInterstitialBaseAdapter> mAdapters = new ArrayList<>();

    public EasyMediationInterstitialAdapter(Context contextImpl, EasyMediationArgs args) {
        super(contextImpl);

        if (args.getSmartArgs() != null) {
            mAdapters.add(new EasySmartInterstitialAdapter(contextImpl, args.getSmartArgs()));
        }
        if (args.getAdMobArgs() != null)
            mAdapters.add(new EasyAdMobInterstitialAdapter(contextImpl, args.getAdMobArgs()));
    }

    /**
     * Returns the list itself, not a copy, so changing it changes which children are tried and in
     * what order.
     */
    public List<EasyInterstitialBaseAdapter> getAdapters() {
        return mAdapters;
    }

    /**
     * Only Smart children accept the handler; other children are skipped.
     */
    public void setAdClickHandler(EasySASAdClickHandler<EasySASInterstitialView> adClickHandler) {
        for(EasyInterstitialBaseAdapter adapter : mAdapters) {
            if(adapter instanceof EasySmartInterstitialAdapter) {
                ((EasySmartInterstitialAdapter)adapter).setAdClickHandler(adClickHandler);
            }
        }
    }

    @Override
    public void loadInterstitial(Context contextImpl, EasyInterstitialListener interstitialListener) {
        loadInterstitials(contextImpl, 0, interstitialListener);
    }

    protected void loadInterstitials(final Context contextImpl, final int index, final EasyInterstitialListener interstitialListener) {
        // With both args present the list has two children; after AdMob at index 1 reports none,
        // index 2 is past the end and the chain stops. An empty list ends at index 0.
        if (index >= mAdapters.size()) {
            ThreadUtil.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    if(interstitialListener != null)
                        interstitialListener.onNoInterstitialToLoad();
                }
            });
            return;
        }

        EasyInterstitialBaseAdapter adapter = mAdapters.get(index);
        adapter.loadInterstitial(contextImpl, new EasyInterstitialListener() {
            // Separate for each child listener, so each load attempt tracks its own load.
            private boolean mLoaded;
            @Override
            public void onInterstitialLoaded() {
                mLoaded = true;
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // This adapter's own load handling runs before the caller is told, all
                        // within the same main-thread task.
                        EasyMediationInterstitialAdapter.this.onInterstitialLoaded();
                        if (interstitialListener != null)
                            interstitialListener.onInterstitialLoaded();
                    }
                });
            }

            @Override
            public void onInterstitialFailed(final Exception e) {
                // A failure is logged and passed on as is; the next child is not tried.
                Log.w(TAG, e);
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialListener != null)
                            interstitialListener.onInterstitialFailed(e);

                    }
                });
            }

            @Override
            public void onNoInterstitialToLoad() {
                // Called directly, not posted, so the next child starts on whichever thread this
                // child reported from.
                loadInterstitials(contextImpl, index + 1, interstitialListener);
            }

            @Override
            public void onInterstitialClicked() {
                // Events from a child that never loaded are dropped.
                if (mLoaded) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {

                            if (interstitialListener != null)
                                interstitialListener.onInterstitialClicked();
                        }
                    });
                }
            }

            @Override
            public void onInterstitialDismissed(final int code) {
                if (mLoaded) {
                    ThreadUtil.postInMainThread(new Runnable() {
                        @Override
                        public void run() {

                            if (interstitialListener != null)
                                interstitialListener.onInterstitialDismissed(code);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Every child is destroyed, whether or not it was the one that loaded.
        for(EasyInterstitialBaseAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
    }
}

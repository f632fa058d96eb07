/*
 * When the app comes back to the foreground, loads an interstitial through the activity's adapter,
 * or else reports that there is none to load. Loading needs several conditions at once: no skip
 * was requested, none is in progress, an adapter exists, the activity allows it, and enough time
 * has passed since the last interstitial. A process-wide flag lets exactly one return be skipped,
 * and a click on an interstitial sets it.
 */
package com.gardenor.core.ads.interstitial.delegates;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Definition of a class that helps showing interstitial when switching from background to foreground
 */
public class EasyBackgroundInterstitialDelegate extends EasyInterstitialDelegate {

    /**
     * Static, so one skip request is shared by every delegate instance and consumed by whichever
     * one sees the next foreground event.
     */
    private static AtomicBoolean sIgnoreNext = new AtomicBoolean(false);

    public static void ignoreNextInterstitial() {
        sIgnoreNext.set(true);
    }

    public EasyBackgroundInterstitialDelegate(@NonNull IEasyInterstitialActivity activity) {
        super(activity);
    }

    @Override
    public void onBecameForeground(Activity activity, long backgroundTime) {
        // Example: if the last interstitial was shown 10,000 ms ago and the adapter's ignore
        // timeout is 30,000 ms, the check fails and nothing loads.
        long timeSinceLastInter = System.currentTimeMillis() - EasyInterstitialManager.getInstance(activity).getLastInterTimestamp();
        // The skip flag is tested first in the chain, so getAndSet clears it on every foreground
        // event, even when a later condition would have blocked the load anyway.
        if (!sIgnoreNext.getAndSet(false) && !mInterInProgress && mInterstitialAdapter != null && (activity instanceof IEasyInterstitialActivity) && ((IEasyInterstitialActivity)activity).canLaunchInterstitial() && timeSinceLastInter > mInterstitialAdapter.getIgnoreTimeout()) {
            mInterstitialAdapter.loadInterstitial(activity, this);
        } else {
            onNoInterstitialToLoad();
        }
    }

    @Override
    public void onInterstitialClicked() {
        // A click takes the user away from the app, so the return that follows does not trigger
        // another interstitial.
        EasyBackgroundInterstitialDelegate.ignoreNextInterstitial();
        super.onInterstitialClicked();
    }
}

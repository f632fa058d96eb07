/*
 * Subclasses load and show an interstitial for one network. The base keeps an application context
 * and writes the show time to the shared EasyInterstitialManager. Because that time is stored in
 * preferences, it is shared by all adapters and survives launches. getIgnoreTimeout gives the
 * wait, three minutes unless a subclass overrides it.
 */
package com.gardenor.core.ads.interstitial.adapters;

import android.content.Context;

import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;
import com.gardenor.core.ads.interstitial.managers.EasyInterstitialManager;

import java.util.concurrent.TimeUnit;

/**
 * Base of the interstitial adapters: loads an interstitial for a network, shows it, and records
 * the time it was shown so that the next one waits {@link #getIgnoreTimeout()}.
 */
public abstract class EasyInterstitialBaseAdapter {

    /**
     * Minimum time between two interstitials.
     */
    private static final long IGNORE_TIMEOUT = TimeUnit.MINUTES.toMillis(3);

    protected Context mContext;

    public EasyInterstitialBaseAdapter(Context context) {
        // An application context is kept so the adapter does not hold a screen after it closes;
        // the given context is kept only when it has no application context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Loads an interstitial and tells the listener the outcome.
     */
    public abstract void loadInterstitial(Context context, EasyInterstitialListener listener);

    /**
     * Shows the loaded interstitial; adapters that show it as soon as it loads do nothing here.
     */
    public void showInterstitialAd() {
    }

    public abstract void onDestroy();

    /**
     * To be called by the adapter when its interstitial is shown.
     */
    public void onInterstitialLoaded() {
        EasyInterstitialManager.getInstance(mContext).setLastInterTimestamp(System.currentTimeMillis());
    }

    /**
     * @return minimum time in milliseconds since the last interstitial before another one loads
     */
    public long getIgnoreTimeout() {
        return IGNORE_TIMEOUT;
    }
}

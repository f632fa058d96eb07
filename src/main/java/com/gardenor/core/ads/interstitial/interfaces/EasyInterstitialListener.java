package com.gardenor.core.ads.interstitial.interfaces;

import androidx.annotation.MainThread;

/**
 * All callbacks are expected on the main thread.
 */
@MainThread
public interface EasyInterstitialListener {
    /**
     * Called when interstitial object is loaded
     */
    void onInterstitialLoaded();
    /**
     * Called when interstitial object failed to load
     */
    void onInterstitialFailed(Exception e);

    /**
     * Called when no interstitial available
     */
    void onNoInterstitialToLoad();

    /**
     * Called when a click occurred while displaying interstitial
     */
    void onInterstitialClicked();

    /**
     * Called when the interstitial is closed
     */
    void onInterstitialDismissed(int code);
}

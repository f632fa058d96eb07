/*
 * Contract a delegate relies on to reach its activity: its application context, finishing it, its
 * interstitial adapter and whether an interstitial may launch now, plus every listener callback.
 */
package com.gardenor.core.ads.interstitial.interfaces;

import android.content.Context;

import androidx.annotation.Nullable;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;

/**
 * An activity able to show interstitials
 */
public interface IEasyInterstitialActivity extends EasyInterstitialListener {

    Context getApplicationContext();

    void finish();

    /**
     * Null means the activity has no adapter, so no interstitial is loaded for it.
     */
    @Nullable
    EasyInterstitialBaseAdapter getInterstitialAdapter();

    boolean canLaunchInterstitial();
}

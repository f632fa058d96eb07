/*
 * Extends the interstitial activity contract with goToNext, which takes next and showAd flags, and
 * with getNbSplashSteps, which reports a step count.
 */
package com.gardenor.core.splash.interfaces;

import com.gardenor.core.ads.interstitial.interfaces.IEasyInterstitialActivity;

public interface IEasySplashActivity extends IEasyInterstitialActivity {

    void goToNext(boolean next, boolean showAd);

    int getNbSplashSteps();
}

/*
 * Wraps AdMob interstitials. The constructor copies the ad request and unit ID from the args. Each
 * loadInterstitial call makes a new InterstitialAd and forwards its events to
 * EasyGoogleInterstitialAdapterDelegate, which reports to the listener. showInterstitialAd shows
 * the ad from the latest load, and the adapter itself serves as the delegate's Controller.
 */
package com.gardenor.core.ads.google.admob.adapters;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gardenor.core.ads.google.EasyGoogleInterstitialAdapterDelegate;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener;

public class EasyAdMobInterstitialAdapter extends EasyInterstitialBaseAdapter implements EasyGoogleInterstitialAdapterDelegate.Controller {

    private InterstitialAd mInterstitialAd;
    /**
     * The delegate gets this adapter as its Controller when the adapter is created.
     */
    private EasyGoogleInterstitialAdapterDelegate mDelegate = new EasyGoogleInterstitialAdapterDelegate(this);
    private AdRequest mAdRequest;
    private String mUnitId;

    public EasyAdMobInterstitialAdapter(Context context, EasyAdMobArgs adArgs) {
        super(context);
        mAdRequest = adArgs.getAdRequest();
        mUnitId = adArgs.getUnitId();
    }

    @Override
    public void showInterstitialAd() {
        // Needs loadInterstitial to have run first; until then mInterstitialAd is null.
        mInterstitialAd.show();
    }

    @Override
    public void loadInterstitial(Context context, final EasyInterstitialListener listener) {
        // Each load replaces the previous InterstitialAd in this field; the old ad's listener is
        // not cleared here.
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(mUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mDelegate.onAdClosed(listener);
                // Close and load failure both end this ad's cycle. The delegate is told first, and
                // then the AdMob listener is detached.
                mInterstitialAd.setAdListener(null);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mDelegate.onAdFailedToLoad(errorCode, listener);
                mInterstitialAd.setAdListener(null);
            }

            @Override
            public void onAdLeftApplication() {
                mDelegate.onAdLeftApplication(listener);
            }

            @Override
            public void onAdLoaded() {
                mDelegate.onAdLoaded(listener);
            }
        });
        mInterstitialAd.loadAd(mAdRequest);
    }

    @Override
    public void onDestroy() {
        // The null check covers an adapter whose loadInterstitial never ran.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }
}

/*
 * Loads a DFP interstitial for the given EasyDfpArgs and shows it as soon as it loads, through the
 * shared delegate. loadInterstitial installs a fresh AdListener and then starts the load. That
 * listener routes load, close, failure and left-app events to the delegate, which calls back
 * showInterstitialAd. Clicks go straight to the caller's listener without a thread hop.
 */
package com.gardenor.core.ads.google.dfp

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.gardenor.core.ads.google.EasyGoogleInterstitialAdapterDelegate
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.core.dfp.EasyDfpArgs

class EasyDfpInterstitialAdapter(
        val context: Context,
        val dfpArgs: EasyDfpArgs?
) : EasyInterstitialBaseAdapter(context), EasyGoogleInterstitialAdapterDelegate.Controller {

    /**
     * Built at construction, taking the ad unit from dfpArgs even when dfpArgs is null; the null
     * check only happens in loadInterstitial.
     */
    val interstitialAd = PublisherInterstitialAd(mContext).apply {
        adUnitId = dfpArgs?.adUnitId
    }
    val delegate: EasyGoogleInterstitialAdapterDelegate = EasyGoogleInterstitialAdapterDelegate(this)

    override fun loadInterstitial(context: Context?, listener: EasyInterstitialListener?) {
        // Without args, the adapter reports that there is nothing to load, and no AdListener is
        // set.
        if (dfpArgs == null) {
            listener?.onNoInterstitialToLoad()
            return
        }

        interstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                delegate.onAdLoaded(listener)
            }

            override fun onAdClicked() {
                listener?.onInterstitialClicked()
            }

            override fun onAdClosed() {
                delegate.onAdClosed(listener)
                // Dropping the AdListener after close or failure detaches the caller's listener
                // from this ad; the next loadInterstitial installs a new one.
                interstitialAd.adListener = null
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                delegate.onAdFailedToLoad(errorCode, listener)
                interstitialAd.adListener = null
            }

            override fun onAdLeftApplication() {
                delegate.onAdLeftApplication(listener)
            }
        }

        interstitialAd.loadAd(dfpArgs.adRequest)
    }

    override fun showInterstitialAd() {
        interstitialAd.show()
    }

    override fun onDestroy() {
    }
}

/*
 * Turns Google interstitial ad callbacks into calls on an EasyInterstitialListener, posting each
 * one to the main thread. An adapter implements Controller and forwards its AdListener events
 * here. The delegate calls back on that adapter to show the ad as soon as it loads. The status
 * field carries whether the user left the app into the later dismissal callback.
 */
package com.gardenor.core.ads.google

import com.google.android.gms.ads.AdRequest
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.ads.interstitial.interfaces.EasyInterstitialListener
import com.gardenor.util.thread.ThreadUtil

class EasyGoogleInterstitialAdapterDelegate(val controller: Controller) {

    interface Controller {
        fun showInterstitialAd()
        fun onInterstitialLoaded()
    }

    // Reason passed on dismissal; becomes 1 once the user left the app through the ad
    private var status = 3

    /**
     * Calls showInterstitialAd before any load notification, so the ad is already showing when the
     * controller and listener hear about the load.
     */
    fun onAdLoaded(listener: EasyInterstitialListener?) {
        ThreadUtil.postInMainThread(Runnable {
            controller.showInterstitialAd()
            controller.onInterstitialLoaded()
            listener?.onInterstitialLoaded()
        })
    }

    fun onAdClosed(listener: EasyInterstitialListener?) {
        ThreadUtil.postInMainThread(Runnable {
            listener?.onInterstitialDismissed(status)
        })
    }

    /**
     * A no-fill code reports only onNoInterstitialToLoad; any other code first reports an
     * EasyAdMobException, then onNoInterstitialToLoad too.
     */
    fun onAdFailedToLoad(errorCode: Int, listener: EasyInterstitialListener?) {
        ThreadUtil.postInMainThread(Runnable {
            listener?.apply {
                if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                    onInterstitialFailed(EasyAdMobException(errorCode))
                }
                onNoInterstitialToLoad()
            }
        })
    }

    fun onAdLeftApplication(listener: EasyInterstitialListener?) {
        ThreadUtil.postInMainThread(Runnable {
            listener?.onInterstitialClicked()
            status = 1
        })
    }
}

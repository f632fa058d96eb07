/*
 * Banner wrapper for the DFP back end, built on a single PublisherAdView. Its AdListener reports
 * load, failure and open events to the current listener. load shows the view, applies the
 * configured sizes, sets the ad unit once and requests an ad. A failure hides the view again.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.dfp.EasyDfpBannerArgs

class EasyDfpBannerWrapper(context: Context)
    : EasyAdBannerWrapper<EasyDfpBannerArgs, PublisherAdView>(context) {

    override val adView = PublisherAdView(context)
        .apply {
            // The callbacks read listener at event time, so a listener set by a later configure is
            // the one used.
            adListener = object : AdListener() {

                override fun onAdLoaded() {
                    Log.i(EasyAdManager.LOG_TAG, "Successful ad loading.")
                    listener?.onBannerLoaded(this@apply)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // The view stays hidden until the next load makes it visible.
                    visibility = View.GONE
                    Log.e(EasyAdManager.LOG_TAG, "Ad failed to load. " + errorText(errorCode))
                    listener?.onBannerError(this@apply, EasyAdMobException(errorCode))
                }

                override fun onAdOpened() {
                    Log.i(EasyAdManager.LOG_TAG, "Banner clicked")
                    listener?.onBannerClicked(this@apply)
                }
            }
        }
    private var adUnitSet = false

    override fun getArgs(config: EasyAdBanner.Config) = config.dfp

    override fun load(args: EasyDfpBannerArgs) {
        adView.visibility = View.VISIBLE
        // An empty size array leaves the view's current sizes unchanged.
        if (args.adSizes.isNotEmpty()) {
            adView.setAdSizes(*args.adSizes)
        }
        // The ad unit id is set only on the first load. Later args with a different id do not
        // change it.
        if (!adUnitSet) {
            adView.adUnitId = args.adUnitId
            adUnitSet = true
        }
        adView.loadAd(PublisherAdRequest.Builder().build())
    }

    fun errorText(error: Int): String {
        return when (error) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            else -> "Unknown error code: $error"
        }
    }
}

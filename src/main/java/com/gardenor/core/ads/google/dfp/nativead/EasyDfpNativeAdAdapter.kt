/*
 * Loads one DFP native ad per call. It builds an AdLoader for the ad unit in the args, which
 * reports either the loaded UnifiedNativeAd or an EasyAdMobException to the listener. It then
 * issues a plain PublisherAdRequest through a separate overload.
 */
package com.gardenor.core.ads.google.dfp.nativead

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException
import com.gardenor.core.dfp.EasyDfpArgs

class EasyDfpNativeAdAdapter(val context: Context) : EasyNativeAdAdapter<UnifiedNativeAd, EasyDfpArgs>(EasyDfpArgs::class.java) {
    override fun loadNativeAd(adArgs: EasyDfpArgs, listener: EasyNativeAdListener<UnifiedNativeAd>?) {
        val builder = AdLoader.Builder(context, adArgs.adUnitId)
        builder
                .forUnifiedNativeAd(object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
                        listener?.onNativeAdLoaded(ad)
                    }

                })
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        // Failures carry the source name "Dfp" along with the raw error code.
                        listener?.onNativeAdFailed("Dfp", EasyAdMobException(errorCode))
                    }
                })
        val adLoader = builder.build()
        // The request adds no targeting of its own; only the ad unit in adArgs shapes what is
        // loaded.
        val publisherAdRequest = PublisherAdRequest.Builder().build()
        loadNativeAd(adLoader, publisherAdRequest)
    }

    /**
     * Public overload that only issues loadAd; the listener-based overload builds both of its
     * arguments first.
     */
    fun loadNativeAd(adLoader: AdLoader, publisherAdRequest: PublisherAdRequest) {
        adLoader.loadAd(publisherAdRequest)
    }
}

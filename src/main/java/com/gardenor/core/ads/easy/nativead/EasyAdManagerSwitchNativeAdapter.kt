/*
 * At each load, picks the native ad backend from the app-wide EasyAdManager.APP_AD_SERVER setting.
 * It then forwards the matching args to either the mediation adapter or the DFP adapter, each
 * built lazily. If the args for the active server are null, it logs an error and gives the
 * listener no callback at all.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.gardenor.core.ads.easy.AdServer
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdAdapter
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs
import com.gardenor.core.dfp.EasyDfpArgs

class EasyAdManagerSwitchNativeAdapter(val context: Context) :
    EasyNativeAdAdapter<Any, EasyAdManagerSwitchNativeAdapter.Args>(Args::class.java) {

    class Args(
        val smartAndMediation: EasyNativeAdMediationArgs? = null,
        val dfp: EasyDfpArgs? = null
    )

    /**
     * Lazy, so loadNativeAd never builds the adapter for a server that is not in use.
     */
    val smartAndMediation by lazy {
        EasyMediationNativeAdAdapter(context)
    }

    val dfp by lazy {
        EasyDfpNativeAdAdapter(context)
    }

    override fun loadNativeAd(adArgs: Args, listener: EasyNativeAdListener<Any>?) {
        when (EasyAdManager.APP_AD_SERVER) {
            AdServer.SMART_AD -> adArgs.smartAndMediation?.let {
                smartAndMediation.loadNativeAd(it, listener)
            } ?: run {
                Log.e("NativeAd", "No Mediation args provided for this native ad")
            }
            AdServer.DFP -> adArgs.dfp?.let {
                // The DFP adapter's listener is typed for UnifiedNativeAd, so this bridge passes
                // each callback on to the caller's Any-typed listener.
                dfp.loadNativeAd(it, object : EasyNativeAdListener<UnifiedNativeAd> {
                    override fun onNativeAdLoaded(ad: UnifiedNativeAd?) {
                        listener?.onNativeAdLoaded(ad)
                    }

                    override fun onNativeAdFailed(adType: String?, e: Exception?) {
                        listener?.onNativeAdFailed(adType, e)
                    }

                    override fun onNoNativeToLoad() {
                        listener?.onNoNativeToLoad()
                    }
                })
            } ?: run {
                Log.e("NativeAd", "No DFP args provided for this native ad")
            }
        }
    }
}

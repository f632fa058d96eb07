/*
 * A FrameLayout view that picks the mediation or DFP implementation from
 * EasyAdManager.APP_AD_SERVER once, at construction, and passes itself in as that implementation's
 * container. Setting configs configures the implementation and, for the SQUARE_INSIDE format, sets
 * a background color. load, hit and destroy delegate directly, and configs must be set before load
 * for anything to be requested.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.gardenor.core.R
import com.gardenor.core.ads.easy.AdServer
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAd
import com.gardenor.core.ads.google.dfp.nativead.EasyDfpNativeAdConfig
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAd
import com.gardenor.core.ads.mediation.nativead.EasyMediationNativeAdConfig

class EasyNativeAd : FrameLayout {

    class Configs constructor(
        val smartAndMediation: EasyMediationNativeAdConfig? = null,
        val dfp: EasyDfpNativeAdConfig? = null,
        val format: EasyNativeAdFormat? = EasyNativeAdFormat.SQUARE_INSIDE,
        val adViewProviderFactory: EasyNativeAdViewProviderFactory = EasyNativeAdViewProviderFactory()
    )

    /**
     * Read during construction, so a later change to the server setting does not swap the
     * implementation.
     */
    private val nativeAdImpl: EasyAbstractNativeAd<*, *, *, *> =
        when (EasyAdManager.APP_AD_SERVER) {
            AdServer.SMART_AD -> EasyMediationNativeAd(context, this)
            AdServer.DFP -> EasyDfpNativeAd(context, this)
        }

    var configs: Configs? = null
        set(value) {
            field = value
            // Assigning null clears only this field; the implementation keeps its previous
            // configuration.
            value?.let {
                nativeAdImpl.configure(it)
                if (it.format == EasyNativeAdFormat.SQUARE_INSIDE) {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.easy_native_ad_square_background))
                }
            }
        }

    var target: String? = null
        set(value) {
            field = value
            nativeAdImpl.setTarget(value)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun load() {
        nativeAdImpl.load()
    }

    fun hit() {
        nativeAdImpl.hit()
    }

    fun destroy() {
        nativeAdImpl.destroy()
    }
}

/*
 * Supplies the DFP-specific parts that EasyAbstractNativeAd is parameterized over. These are an
 * adapter that loads UnifiedNativeAd objects, the DFP config picked from the shared Configs, and
 * wrapAd. wrapAd picks a Google native view wrapper for the requested format.
 */
package com.gardenor.core.ads.google.dfp.nativead

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyGoogleNativeAdHolder
import com.gardenor.core.ads.google.nativeadwrappers.EasyInterArticleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyRectangleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasySquareInsideGoogleNativeAdWrapper
import com.gardenor.core.dfp.EasyDfpArgs

class EasyDfpNativeAd(context: Context, container: FrameLayout) : EasyAbstractNativeAd<EasyDfpArgs, UnifiedNativeAd, EasyDfpNativeAdAdapter, EasyDfpNativeAdConfig>(context, container) {

    override val adapter = EasyDfpNativeAdAdapter(context)

    /**
     * Hands back whatever Configs holds for DFP; the nullable return allows a missing entry.
     */
    override fun getConfig(configs: EasyNativeAd.Configs): EasyDfpNativeAdConfig? {
        return configs.dfp
    }

    /**
     * Makes one EasyGoogleNativeAdHolder per call and shares it with the chosen wrapper.
     * RECTANGLE_INSIDE and RECTANGLE_LIST both map to the rectangle wrapper. The when has no else
     * branch, so it must list every format, and none of its branches yields null.
     */
    override fun wrapAd(ad: UnifiedNativeAd, format: EasyNativeAdFormat): EasyNativeAdWrapper<UnifiedNativeAd, *>? {
        val adHolder = EasyGoogleNativeAdHolder(context, ad)
        return when (format) {
            EasyNativeAdFormat.SQUARE_INSIDE -> EasySquareInsideGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)
            EasyNativeAdFormat.RECTANGLE_INSIDE -> EasyRectangleGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)
            EasyNativeAdFormat.RECTANGLE_LIST -> EasyRectangleGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)
            EasyNativeAdFormat.INTER_ARTICLE -> EasyInterArticleGoogleNativeAdWrapper(context, ad, adHolder, adViewProviderFactory)
        }
    }

    override fun setTarget(target: String?) {
        TODO("not implemented")
    }
}

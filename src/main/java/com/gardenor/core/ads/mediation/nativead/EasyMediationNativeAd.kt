/*
 * Turns a loaded native ad, which may be either a Google UnifiedNativeAd or a Smart
 * SASNativeAdElement, into a display wrapper chosen by layout format. The class plugs into the
 * shared abstract native ad base with its own mediation adapter and takes its config from the
 * smartAndMediation slot of the shared configs. For Google ads a holder is built and handed to the
 * chosen wrapper, while Smart wrappers receive the config's open-URI callback instead. Any other
 * ad object yields no wrapper.
 */
package com.gardenor.core.ads.mediation.nativead

import android.content.Context
import android.widget.FrameLayout

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdFormat
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyGoogleNativeAdHolder
import com.gardenor.core.ads.google.nativeadwrappers.EasyInterArticleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasyRectangleGoogleNativeAdWrapper
import com.gardenor.core.ads.google.nativeadwrappers.EasySquareInsideGoogleNativeAdWrapper
import com.gardenor.core.ads.mediation.adapters.EasyMediationNativeAdAdapter
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs
import com.gardenor.core.ads.smart.nativeadwrappers.EasyInterArticleSmartAdNativeWrapper
import com.gardenor.core.ads.smart.nativeadwrappers.EasyRectangleSmartAdNativeWrapper
import com.gardenor.core.ads.smart.nativeadwrappers.EasySquareInsideSmartAdNativeWrapper

class EasyMediationNativeAd(
        context: Context,
        container: FrameLayout)
    : EasyAbstractNativeAd<
        EasyNativeAdMediationArgs,
        Any,
        EasyMediationNativeAdAdapter,
        EasyMediationNativeAdConfig>
    (context, container) {

    /**
     * A new adapter is created for each instance, bound to the same context as the ad.
     */
    override val adapter = EasyMediationNativeAdAdapter(context)

    override fun getConfig(configs: EasyNativeAd.Configs) = configs.smartAndMediation

    override fun setTarget(target: String?) {
        // Targeting is written only into the Smart args; if the config, its args or smartArgs is
        // null, the value is silently dropped.
        config?.args?.smartArgs?.rawTargets = target
    }

    /**
     * Dispatches on the runtime type of the ad, so an object of any unrecognised class returns
     * null rather than throwing.
     */
    override fun wrapAd(ad: Any, format: EasyNativeAdFormat): EasyNativeAdWrapper<Any, *>? = when(ad) {
        is UnifiedNativeAd -> {
            val holder = EasyGoogleNativeAdHolder(context, ad)
            // As an expression without else, this when must cover every format constant, so a new
            // format needs a branch here and in the Smart branch.
            when (format) {
                EasyNativeAdFormat.SQUARE_INSIDE -> EasySquareInsideGoogleNativeAdWrapper(context, ad, holder, adViewProviderFactory)
                // Both rectangle formats share one wrapper class; for example, RECTANGLE_LIST and
                // RECTANGLE_INSIDE render through the same rectangle layout.
                EasyNativeAdFormat.RECTANGLE_INSIDE, EasyNativeAdFormat.RECTANGLE_LIST -> EasyRectangleGoogleNativeAdWrapper(context, ad, holder, adViewProviderFactory)
                EasyNativeAdFormat.INTER_ARTICLE -> EasyInterArticleGoogleNativeAdWrapper(context, ad, holder, adViewProviderFactory)
            } as EasyNativeAdWrapper<Any, *>
        }
        is SASNativeAdElement -> {
            when (format) {
                // The callback is null when no config is set or the config was built without one.
                EasyNativeAdFormat.SQUARE_INSIDE -> EasySquareInsideSmartAdNativeWrapper(context, ad, config?.openUriCallback, adViewProviderFactory)
                EasyNativeAdFormat.RECTANGLE_INSIDE, EasyNativeAdFormat.RECTANGLE_LIST -> EasyRectangleSmartAdNativeWrapper(context, ad, config?.openUriCallback, adViewProviderFactory)
                EasyNativeAdFormat.INTER_ARTICLE -> EasyInterArticleSmartAdNativeWrapper(context, ad, config?.openUriCallback, adViewProviderFactory)
            } as EasyNativeAdWrapper<Any, *>
        }
        else -> null
    }
}

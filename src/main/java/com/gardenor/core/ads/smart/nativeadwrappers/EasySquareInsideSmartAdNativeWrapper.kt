package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdWrapper

/**
 * Square-inside native ad backed by a Smart SASNativeAdElement; it exposes a logo but no cover
 * URL.
 */
class EasySquareInsideSmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    var openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
        EasySquareInsideNativeAdWrapper<SASNativeAdElement>(context, ad, adViewProviderFactory) {
    /**
     * Clicks and impressions go through the Smart delegate, which passes openUriCallback so clicks
     * can open in-app.
     */
    override fun getAdViewWrapperDelegate(): EasyNativeAdWrapper.Delegate<SASNativeAdElement, EasySquareInsideNativeAdViewProvider, *> =
            EasySmartNativeAdWrapperDelegate<EasySquareInsideNativeAdViewProvider, EasySquareInsideSmartAdNativeWrapper>(
                    context,
                    this,
                    openUriCallback
            )

    override fun getTitle(): String? = ad.title
    override fun getSubtitle(): String? = ad.subtitle
    override fun getLogoUrl(): String? = ad.icon?.url
    override fun getDescription(): String? = ad.body
    override fun getSponsorMention(): String? = ad.sponsored
    override fun getCallToAction(): String? = ad.calltoAction

    /**
     * Never assigned here, so the cover type is always 0.
     */
    private var coverType = 0
    override fun getCoverType() = coverType
}

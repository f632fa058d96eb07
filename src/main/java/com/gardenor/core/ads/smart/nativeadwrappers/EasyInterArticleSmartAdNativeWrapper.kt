package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdWrapper

/**
 * Inter-article native ad backed by a Smart SASNativeAdElement; every getter reads straight from
 * the ad element.
 */
class EasyInterArticleSmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    var openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
        EasyInterArticleNativeAdWrapper<SASNativeAdElement>(context, ad, adViewProviderFactory) {
    /**
     * Clicks and impressions go through the Smart delegate, which passes openUriCallback so clicks
     * can open in-app.
     */
    override fun getAdViewWrapperDelegate(): EasyNativeAdWrapper.Delegate<SASNativeAdElement, EasyInterArticleNativeAdViewProvider, *> =
            EasySmartNativeAdWrapperDelegate<EasyInterArticleNativeAdViewProvider, EasyInterArticleSmartAdNativeWrapper>(
                    context,
                    this,
                    openUriCallback
            )

    override fun getTitle(): String? = ad.title
    override fun getSubtitle(): String? = ad.subtitle
    /**
     * Null when the ad has no cover image rather than failing on a missing image.
     */
    override fun getCoverUrl(): String? = ad.coverImage?.url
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

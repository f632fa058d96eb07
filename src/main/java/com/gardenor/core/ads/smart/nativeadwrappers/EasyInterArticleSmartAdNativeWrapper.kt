/*
 * Adapts a Smart native ad element to the inter-article native layout by mapping its fields onto
 * the wrapper's display properties, including both a cover image and a logo. Each getter reads the
 * element on every access, so a missing cover image or icon shows up as a null URL. Clicks and
 * impressions go to a Smart-specific delegate built with this wrapper and the open-URI callback.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdWrapper

class EasyInterArticleSmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    var openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
        EasyInterArticleNativeAdWrapper<SASNativeAdElement>(context, ad, adViewProviderFactory) {
    /**
     * Built during construction with the callback given then; the delegate holds its own
     * reference, so reassigning openUriCallback on this wrapper later does not reach it.
     */
    override val adViewWrapperDelegate: EasyNativeAdWrapper.Delegate<SASNativeAdElement, EasyInterArticleNativeAdViewProvider, *> =
            EasySmartNativeAdWrapperDelegate<EasyInterArticleNativeAdViewProvider, EasyInterArticleSmartAdNativeWrapper>(
                    context,
                    this,
                    openUriCallback
            )

    override val title: String? get() = ad.title
    override val subtitle: String? get() = ad.subtitle
    override val coverUrl: String? get() = ad.coverImage?.url
    override val logoUrl: String? get() = ad.icon?.url
    override val description: String? get() = ad.body
    override val sponsorMention: String? get() = ad.sponsored
    override val callToAction: String? get() = ad.calltoAction

    /**
     * Same fixed value as in the rectangle and square-inside Smart wrappers.
     */
    override val coverType = 0

}

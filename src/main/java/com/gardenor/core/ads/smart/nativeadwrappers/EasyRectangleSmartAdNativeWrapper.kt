/*
 * Maps a Smart native ad element onto the rectangle native layout, exposing title, subtitle, cover
 * image, body, sponsor text and call to action, but no logo. Values are read from the element on
 * each access, so a missing cover image yields a null coverUrl. A Smart delegate created with this
 * wrapper and the open-URI callback handles clicks and impression counting.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdWrapper

class EasyRectangleSmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    var openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
        EasyRectangleNativeAdWrapper<SASNativeAdElement>(context, ad, adViewProviderFactory) {
    /**
     * The callback is captured at construction; later changes to this wrapper's openUriCallback
     * stay out of the delegate.
     */
    override val adViewWrapperDelegate: EasyNativeAdWrapper.Delegate<SASNativeAdElement, EasyRectangleNativeAdViewProvider, *> =
            EasySmartNativeAdWrapperDelegate<EasyRectangleNativeAdViewProvider, EasyRectangleSmartAdNativeWrapper>(
                    context,
                    this,
                    openUriCallback
            )

    override val title: String? get() = ad.title
    override val subtitle: String? get() = ad.subtitle
    override val coverUrl: String? get() = ad.coverImage?.url
    override val description: String? get() = ad.body
    override val sponsorMention: String? get() = ad.sponsored
    override val callToAction: String? get() = ad.calltoAction

    override val coverType = 0
}

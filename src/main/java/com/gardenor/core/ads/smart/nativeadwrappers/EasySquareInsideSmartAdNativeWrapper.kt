/*
 * Maps a Smart native ad element onto the square-inside native layout. Unlike the rectangle
 * wrapper, it exposes the icon as the logo and gives no cover URL. Each getter reads the element
 * live, so an absent icon gives a null logoUrl. Click and impression handling goes to a Smart
 * delegate constructed with this wrapper and the open-URI callback passed in.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdWrapper

class EasySquareInsideSmartAdNativeWrapper(
    context: Context,
    ad: SASNativeAdElement,
    var openUriCallback: EasyNativeOpenUriCallback?,
    adViewProviderFactory: EasyNativeAdViewProviderFactory
) :
        EasySquareInsideNativeAdWrapper<SASNativeAdElement>(context, ad, adViewProviderFactory) {
    /**
     * The delegate keeps the callback passed at construction, so reassigning openUriCallback here
     * afterwards does not change click handling.
     */
    override val adViewWrapperDelegate: EasyNativeAdWrapper.Delegate<SASNativeAdElement, EasySquareInsideNativeAdViewProvider, *> =
            EasySmartNativeAdWrapperDelegate<EasySquareInsideNativeAdViewProvider, EasySquareInsideSmartAdNativeWrapper>(
                    context,
                    this,
                    openUriCallback
            )

    override val title: String? get() = ad.title
    override val subtitle: String? get() = ad.subtitle
    override val logoUrl: String? get() = ad.icon?.url
    override val description: String? get() = ad.body
    override val sponsorMention: String? get() = ad.sponsored
    override val callToAction: String? get() = ad.calltoAction

    override val coverType = 0
}

/*
 * Ties an ad of type AdType to the rectangle view provider, building the provider from the given
 * factory while the wrapper is constructed and reporting no logo URL.
 */
package com.gardenor.core.ads.easy.nativead.rectangle

import android.content.Context

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

abstract class EasyRectangleNativeAdWrapper<AdType>(context: Context, ad: AdType, adViewProviderFactory: EasyNativeAdViewProviderFactory)
    : EasyNativeAdWrapper<AdType, EasyRectangleNativeAdViewProvider>(context, ad) {

    /**
     * Final, so subclasses cannot replace the provider built in init.
     */
    final override var adViewProvider: EasyRectangleNativeAdViewProvider

    init {
        adViewProvider = adViewProviderFactory.buildEasyRectangleNativeAdViewProvider(context)
    }

    override val logoUrl: String?
        get() = null
}

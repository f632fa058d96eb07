/*
 * A native ad wrapper whose views come from an inter-article provider; subclasses still supply the
 * delegate and the ad's field values.
 */
package com.gardenor.core.ads.easy.nativead.interarticle

import android.content.Context

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

abstract class EasyInterArticleNativeAdWrapper<AdType> (
        context: Context,
        ad: AdType,
        adViewProviderFactory: EasyNativeAdViewProviderFactory
) : EasyNativeAdWrapper<AdType, EasyInterArticleNativeAdViewProvider>(context, ad) {

    /**
     * Built through the factory's open builder, so a factory subclass decides which inter-article
     * view is used.
     */
    override var adViewProvider: EasyInterArticleNativeAdViewProvider = adViewProviderFactory.buildEasyInterArticleNativeAdViewProvider(context)
}

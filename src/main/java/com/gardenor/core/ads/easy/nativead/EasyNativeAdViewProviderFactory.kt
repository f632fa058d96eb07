/*
 * Creates the view provider that matches a native ad format, choosing a rectangle, inter-article
 * or square-inside provider. Each builder is open, so a subclass can return its own provider.
 * buildNativeAdViewProvider calls those same builders, so overrides also apply when a provider is
 * created by format.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context

import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProviderImpl
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.rectangle.EasyRectangleNativeAdViewProviderImpl
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.square.EasySquareInsideNativeAdViewProviderImpl

open class EasyNativeAdViewProviderFactory(val autoMargin: Boolean = true) {

    /**
     * Both rectangle formats share one provider type. The when is an expression with no else
     * branch, so a new format will not compile until it gets a branch here.
     */
    fun buildNativeAdViewProvider(context: Context, format: EasyNativeAdFormat): EasyNativeAdViewProvider =
        when (format) {
            EasyNativeAdFormat.RECTANGLE_INSIDE, EasyNativeAdFormat.RECTANGLE_LIST -> buildEasyRectangleNativeAdViewProvider(context)
            EasyNativeAdFormat.INTER_ARTICLE -> buildEasyInterArticleNativeAdViewProvider(context)
            EasyNativeAdFormat.SQUARE_INSIDE -> buildSquareInsideNativeAdViewProvider(context)
        }

    open fun buildSquareInsideNativeAdViewProvider(context: Context): EasySquareInsideNativeAdViewProvider = EasySquareInsideNativeAdViewProviderImpl(context)

    open fun buildEasyRectangleNativeAdViewProvider(context: Context): EasyRectangleNativeAdViewProvider = EasyRectangleNativeAdViewProviderImpl(context)

    open fun buildEasyInterArticleNativeAdViewProvider(context: Context): EasyInterArticleNativeAdViewProvider = EasyInterArticleNativeAdViewProviderImpl(context)
}

/*
 * Ties an ad of type AdType to the square-inside view provider built from the factory at
 * construction, reporting no cover URL and the no-cover cover type. Binding the description also
 * sets title alignment, centering the title when the description is null or empty.
 */
package com.gardenor.core.ads.easy.nativead.square

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

abstract class EasySquareInsideNativeAdWrapper<AdType>(context: Context, ad: AdType, adViewProviderFactory: EasyNativeAdViewProviderFactory)
    : EasyNativeAdWrapper<AdType, EasySquareInsideNativeAdViewProvider>(context, ad) {

    private companion object {
        /**
         * Sentinel cover type meaning this layout shows no cover image.
         */
        const val COVER_TYPE_NONE = -1
    }

    override val coverType = COVER_TYPE_NONE

    final override var adViewProvider: EasySquareInsideNativeAdViewProvider

    init {
        adViewProvider = adViewProviderFactory.buildSquareInsideNativeAdViewProvider(context)
    }

    override fun bindDescription(textView: TextView, description: String?) {
        super.bindDescription(textView, description)
        // Center the contents of the title's container when :
        // - the ad provides no description
        // - the ad provides a description, but it's empty
        adViewProvider.centerTitle(TextUtils.isEmpty(description))
    }

    override val coverUrl: String?
        get() = null
}

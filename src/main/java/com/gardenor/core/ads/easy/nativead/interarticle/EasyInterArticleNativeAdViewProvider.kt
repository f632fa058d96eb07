/*
 * Inter-article ad views expose no subtitle, so bindAdView skips subtitle binding.
 */
package com.gardenor.core.ads.easy.nativead.interarticle

import android.widget.TextView

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider

interface EasyInterArticleNativeAdViewProvider : EasyNativeAdViewProvider {
    override val subtitle: TextView?
        get() = null
}

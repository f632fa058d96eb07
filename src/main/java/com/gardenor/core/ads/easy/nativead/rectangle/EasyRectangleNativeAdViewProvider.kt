/*
 * Narrows the native ad view contract for the rectangle layout, defaulting subtitle, description
 * and logo to null so implementers supply no view for them.
 */
package com.gardenor.core.ads.easy.nativead.rectangle

import android.widget.ImageView
import android.widget.TextView

import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider

interface EasyRectangleNativeAdViewProvider : EasyNativeAdViewProvider {

    override val subtitle: TextView?
        get() = null
    override val description: TextView?
        get() = null
    override val logo: ImageView?
        get() = null
}

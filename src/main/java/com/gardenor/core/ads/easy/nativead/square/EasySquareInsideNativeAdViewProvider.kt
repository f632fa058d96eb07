/*
 * Narrows the native ad view contract for the square-inside layout, defaulting subtitle, cover and
 * media to null and adding title alignment control.
 */
package com.gardenor.core.ads.easy.nativead.square

import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider

interface EasySquareInsideNativeAdViewProvider : EasyNativeAdViewProvider {

    override val subtitle: TextView?
        get() = null
    override val cover: ImageView?
        get() = null
    override val media: MediaView?
        get() = null

    /**
     * True centers the title vertically in its container, false aligns it to the top.
     */
    fun centerTitle(center: Boolean)
}

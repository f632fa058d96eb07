package com.gardenor.core.ads.easy.nativead

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView

/**
 * Supplies the views a native ad binds into; any optional slot may be null.
 */
interface EasyNativeAdViewProvider {

    fun getView(): View

    fun getLogo(): ImageView?

    fun getSponsorMention(): TextView?

    fun getTitle(): TextView?

    fun getSubtitle(): TextView?

    fun getDescription(): TextView?

    fun getCallToAction(): TextView?

    fun getMedia(): MediaView?

    fun getCover(): ImageView?
}

/*
 * Views a native ad layout exposes for binding. Only the root view is required, and every other
 * slot may be null.
 */
package com.gardenor.core.ads.easy.nativead

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView

interface EasyNativeAdViewProvider {

    val view: View

    val logo: ImageView?

    val sponsorMention: TextView?

    val title: TextView?

    val subtitle: TextView?

    val description: TextView?

    val callToAction: TextView?

    val media: MediaView?

    val cover: ImageView?
}

/*
 * Supplies the rectangle ad's views by inflating its own layout into itself and looking up each
 * child by id. Both constructors inflate the same layout, so the lookups work whichever
 * constructor is used.
 */
package com.gardenor.core.ads.easy.nativead.rectangle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.gardenor.core.R

class EasyRectangleNativeAdViewProviderImpl : FrameLayout, EasyRectangleNativeAdViewProvider {

    /**
     * Returns itself, since the provider is the view that gets attached.
     */
    override val view: EasyRectangleNativeAdViewProviderImpl
        get() = this

    /**
     * Each getter calls findViewById on every access instead of caching, and yields null if the
     * layout lacks that id.
     */
    override val sponsorMention: TextView? get() = findViewById<TextView>(R.id.easy_text_sponsor_mention)
    override val title: TextView? get() = findViewById<TextView>(R.id.easy_text_title)
    override val callToAction: TextView? get() = findViewById<TextView>(R.id.easy_text_call_to_action)

    override val media: MediaView? get() = findViewById<MediaView>(R.id.easy_media_cover)
    override val cover: ImageView? get() = findViewById<ImageView>(R.id.easy_img_cover)

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.easy_rectangle_native_ad_view, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet)
            : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.easy_rectangle_native_ad_view, this, true)
    }
}

/*
 * Inflates the inter-article native ad layout into itself and exposes the layout's parts as the
 * provider's views. Each getter looks up its view by id on every access and returns null when the
 * layout lacks that id; the wrapper then skips that field. The subtitle stays null through the
 * interface default.
 */
package com.gardenor.core.ads.easy.nativead.interarticle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.formats.MediaView
import com.gardenor.core.R

class EasyInterArticleNativeAdViewProviderImpl : FrameLayout, EasyInterArticleNativeAdViewProvider {

    /**
     * The layout is attached to this frame layout, so its child views are found through this
     * view's findViewById.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.easy_inter_article_native_ad_view, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.easy_inter_article_native_ad_view, this, true)
    }

    override val sponsorMention: TextView?
        get() = findViewById(R.id.easy_text_sponsor_mention)

    override val title: TextView?
        get() = findViewById(R.id.easy_text_title)

    override val description: TextView?
        get() = findViewById(R.id.easy_text_description)

    override val callToAction: TextView?
        get() = findViewById(R.id.easy_text_call_to_action)

    override val cover: ImageView?
        get() = findViewById(R.id.easy_img_cover)

    override val media: MediaView?
        get() = findViewById(R.id.easy_media_cover)

    override val logo: ImageView?
        get() = findViewById(R.id.easy_native_ad_img_logo)

    /**
     * The provider is itself the root view that the wrapper binds and returns.
     */
    override val view: EasyInterArticleNativeAdViewProviderImpl
        get() = this
}

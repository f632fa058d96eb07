/*
 * Presents a Google unified native ad in the inter-article format. Text properties are read
 * through the shared holder on each access. Every bind override first lets the base class fill the
 * view and then registers that same view with the holder, so the SDK's ad view learns which child
 * shows which asset. The delegate created here places the bound layout inside that ad view.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProviderFactory
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.interarticle.EasyInterArticleNativeAdWrapper

class EasyInterArticleGoogleNativeAdWrapper(
        context: Context,
        ad: UnifiedNativeAd,
        private val googleAdHolder: EasyGoogleNativeAdHolder,
        adViewProviderFactory: EasyNativeAdViewProviderFactory
) : EasyInterArticleNativeAdWrapper<UnifiedNativeAd>(context, ad, adViewProviderFactory) {

    /**
     * Shares googleAdHolder with this wrapper, so the views registered by the bind methods sit on
     * the same container the delegate returns.
     */
    override val adViewWrapperDelegate: EasyGoogleNativeAdWrapperDelegate<EasyInterArticleNativeAdViewProvider, EasyInterArticleGoogleNativeAdWrapper> = EasyGoogleNativeAdWrapperDelegate(this, googleAdHolder)

    override val title: String? get() = googleAdHolder.title
    override val subtitle: String? get() = googleAdHolder.subtitle
    /**
     * Always null, so the base cover binding gets no image URL.
     */
    override val coverUrl: String? get() = null
    override val description: String? get() = googleAdHolder.description
    override val sponsorMention: String? get() = googleAdHolder.sponsorMention
    override val callToAction: String? get() = googleAdHolder.callToAction
    override val logoUrl: String? get() = googleAdHolder.logoUrl

    // Cover is rendered through the media view
    override val coverType = 1

    override fun bindTitle(textView: TextView, title: String?) {
        super.bindTitle(textView, title)
        googleAdHolder.setTitleView(textView)
    }

    override fun bindSubtitle(textView: TextView, subtitle: String?) {
        super.bindSubtitle(textView, subtitle)
        googleAdHolder.setSubtitleView(textView)
    }

    override fun bindCover(imageView: ImageView, mediaView: MediaView, coverUrl: String?, coverType: Int) {
        super.bindCover(imageView, mediaView, coverUrl, coverType)
        // Only mediaView is registered; imageView receives the base binding but is not linked to
        // the ad.
        googleAdHolder.setMediaView(mediaView)
    }

    override fun bindLogo(imageView: ImageView, logoUrl: String?) {
        super.bindLogo(imageView, logoUrl)
        googleAdHolder.setLogoView(imageView)
    }

    override fun bindDescription(textView: TextView, description: String?) {
        super.bindDescription(textView, description)
        googleAdHolder.setDescriptionView(textView)
    }

    override fun bindCallToAction(textView: TextView, callToAction: String?) {
        super.bindCallToAction(textView, callToAction)
        googleAdHolder.setCallToActionView(textView)
    }
}

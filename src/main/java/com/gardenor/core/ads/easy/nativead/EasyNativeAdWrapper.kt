/*
 * Binds a native ad's text and image values onto the views a provider exposes, hiding each view
 * whose value is null or empty, then hands the result to a delegate. A subclass supplies the field
 * values, the provider and the delegate. bindAdView copies each value into its matching view and
 * skips any view the provider returns as null. It then sets the delegate as click listener,
 * detaches the view from any old parent and lets the delegate wrap it. destroy and hit only
 * forward to the delegate.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.MediaView

abstract class EasyNativeAdWrapper<AdType, ViewProvider : EasyNativeAdViewProvider>(
        val context: Context,
        val ad: AdType) {

    /**
     * Receives clicks on the whole ad view and produces the view that bindAdView finally returns.
     */
    abstract val adViewWrapperDelegate: Delegate<AdType, ViewProvider, *>
    abstract var adViewProvider: ViewProvider

    abstract val subtitle: String?
    abstract val coverUrl: String?
    abstract val sponsorMention: String?
    abstract val title: String?
    abstract val logoUrl: String?
    abstract val description: String?
    abstract val callToAction: String?

    @CoverType
    protected open val coverType = MEDIA

    fun bindAdView(): View {
        adViewProvider.sponsorMention?.let { bindSponsorMention(it, sponsorMention) }
        adViewProvider.title?.let { bindTitle(it, title) }
        adViewProvider.subtitle?.let { bindSubtitle(it, subtitle) }
        // The cover is bound only when the provider has both an image view and a media view.
        adViewProvider.cover?.let { adViewProvider.media?.let { media -> bindCover(it, media, coverUrl, coverType) } }
        adViewProvider.logo?.let { bindLogo(it, logoUrl) }
        adViewProvider.description?.let { bindTitle(it, description) }
        adViewProvider.callToAction?.let { bindCallToAction(it, callToAction) }
        adViewProvider.view.setOnClickListener(adViewWrapperDelegate)
        // A view can have only one parent, so a provider view still attached from an earlier bind
        // is removed before the delegate wraps it and a caller adds it again.
        cleanupView(adViewProvider.view)
        return adViewWrapperDelegate.wrapView(adViewProvider.view)
    }

    open fun bindSponsorMention(textView: TextView, sponsorMention: String?) {
        bindTextView(textView, sponsorMention)
    }

    open fun bindTitle(textView: TextView, title: String?) {
        bindTextView(textView, title)
    }

    open fun bindSubtitle(textView: TextView, subtitle: String?) {
        bindTextView(textView, subtitle)
    }

    /**
     * With IMAGE the url goes to the image view and the media view is hidden. With MEDIA the url
     * becomes null, which hides the image view, and the media view is shown. NONE matches neither
     * case, so both views are hidden.
     */
    open fun bindCover(imageView: ImageView, mediaView: MediaView, coverUrl: String?, @CoverType coverType: Int) {
        bindImageView(imageView, coverUrl.takeIf { coverType == IMAGE })
        mediaView.setVisible(coverType == MEDIA)
    }

    open fun bindLogo(imageView: ImageView, logoUrl: String?) {
        bindImageView(imageView, logoUrl)
    }

    open fun bindDescription(textView: TextView, description: String?) {
        bindTextView(textView, description)
    }

    open fun bindCallToAction(textView: TextView, callToAction: String?) {
        bindTextView(textView, callToAction)
    }

    /**
     * Empty or null text hides the view with GONE so it takes no layout space; otherwise the view
     * is made visible again, undoing a hide from an earlier bind.
     */
    protected fun bindTextView(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    protected fun bindImageView(imageView: ImageView, url: String?) {
        if (TextUtils.isEmpty(url)) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            Glide.with(context).load(url).into(imageView)
        }
    }

    private fun cleanupView(adView: View) {
        val parent = adView.parent
        if (parent is ViewManager) {
            parent.removeView(adView)
        }
    }

    private fun View.setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun destroy() {
        adViewWrapperDelegate.destroy()
    }

    fun hit() {
        adViewWrapperDelegate.hit()
    }

    abstract class Delegate<AdType, ViewProvider : EasyNativeAdViewProvider, Wrapper : EasyNativeAdWrapper<AdType, ViewProvider>>(
            val wrapper: Wrapper
    ) : View.OnClickListener {
        /**
         * Returns the ad view unchanged unless a subclass overrides it to place the view inside a
         * container.
         */
        open fun wrapView(adView: View): View = adView

        abstract fun hit()

        abstract fun destroy()
    }

    companion object {
        const val IMAGE = 0
        const val MEDIA = 1
        const val NONE = -1

        @Retention(AnnotationRetention.RUNTIME)
        annotation class CoverType
    }
}

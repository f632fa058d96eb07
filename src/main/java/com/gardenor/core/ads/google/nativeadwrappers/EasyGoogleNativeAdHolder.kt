/*
 * Holds one Google unified native ad, copying its text and icon URI into properties at
 * construction and owning the SDK ad view container. Wrappers read the properties and pass their
 * bound views to the setters, which register each view as that asset's view on adView.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.gardenor.core.R

class EasyGoogleNativeAdHolder(val context: Context, val ad: UnifiedNativeAd) {

    val adView: UnifiedNativeAdView = UnifiedNativeAdView(context)
    /**
     * False when the adapter class name is null; the match is case-sensitive.
     */
    private val isFlurryAd = ad.mediationAdapterClassName?.contains(FLURRY) == true

    val title: String? = ad.headline
    /**
     * The subtitle is the ad's store text, and setSubtitleView registers its view as the store
     * asset to match.
     */
    val subtitle: String? = ad.store
    val logoUrl: String? = ad.icon?.uri?.toString()
    val description: String? = ad.body
    val callToAction: String? = ad.callToAction

    val sponsorMention: String?
        get() {
            val sponsored = context.getString(R.string.sponsored)
            return if (isFlurryAd && !TextUtils.isEmpty(ad.advertiser)) {
                "$sponsored - ${ad.advertiser}"
            } else sponsored
        }

    fun setTitleView(textView: TextView) {
        adView.headlineView = textView
    }

    fun setSubtitleView(textView: TextView) {
        adView.storeView = textView
    }

    fun setLogoView(imageView: ImageView) {
        adView.iconView = imageView
    }

    fun setMediaView(mediaView: MediaView) {
        adView.mediaView = mediaView
    }

    fun setDescriptionView(textView: TextView) {
        adView.bodyView = textView
    }

    fun setCallToActionView(textView: TextView) {
        adView.callToActionView = textView
    }

    companion object {
        private const val FLURRY = "Flurry"
    }
}

/*
 * Connects the generic wrapper lifecycle to the Google SDK: the layout built for the ad is placed
 * inside the holder's UnifiedNativeAdView, which is returned and later destroyed.
 */
package com.gardenor.core.ads.google.nativeadwrappers

import android.view.View
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

class EasyGoogleNativeAdWrapperDelegate<ViewProvider : EasyNativeAdViewProvider, Wrapper>(
        wrapper: Wrapper,
        private val googleAdHolder: EasyGoogleNativeAdHolder
) : EasyNativeAdWrapper.Delegate<UnifiedNativeAd, ViewProvider, Wrapper>(wrapper) where Wrapper : EasyNativeAdWrapper<UnifiedNativeAd, ViewProvider> {

    override fun wrapView(adView: View): View {
        // The given view must not already have a parent, or addView throws; setNativeAd then
        // attaches the wrapper's ad to the container.
        googleAdHolder.adView.addView(adView)
        googleAdHolder.adView.setNativeAd(wrapper.ad)
        return googleAdHolder.adView
    }

    override fun destroy() {
        googleAdHolder.adView.destroy()
    }

    override fun hit() {}

    override fun onClick(v: View?) {}
}

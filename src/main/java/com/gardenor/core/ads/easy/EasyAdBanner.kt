/*
 * A FrameLayout holds one back-end-specific banner wrapper and forwards configuration, loading,
 * click handling, destroy and close to it. The wrapper is chosen from EasyAdManager.APP_AD_SERVER
 * when the banner is built. Setting config passes it to the wrapper, which keeps only its own back
 * end's args plus the listener. load then uses whatever args the wrapper last received.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.gardenor.core.ads.smart.views.EasySASBannerView
import com.gardenor.core.dfp.EasyDfpBannerArgs

open class EasyAdBanner : FrameLayout {

    private val bannerWrapper: EasyAdBannerWrapper<*, ViewGroup>

    var config: Config? = null
        set(value) {
            field = value
            // A null config leaves the wrapper's previous args and listener in place.
            value?.let { bannerWrapper.configure(it) }
        }

    constructor(context: Context) : super(context) {
        bannerWrapper = createWrapper()
        addView(bannerWrapper.adView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bannerWrapper = createWrapper()
        addView(bannerWrapper.adView)
    }

    private fun createWrapper(): EasyAdBannerWrapper<*, ViewGroup> {
        // The server is read once per banner, so changing APP_AD_SERVER later only affects banners
        // built afterwards.
        return when (EasyAdManager.APP_AD_SERVER) {
            AdServer.DFP -> EasyDfpBannerWrapper(context)
            AdServer.SMART_AD -> EasySmartAdBannerWrapper(context)
        }
    }

    fun setAdClickHandler(adClickHandler: EasySASAdClickHandler<EasySASBannerView>) {
        bannerWrapper.setAdClickHandler(adClickHandler)
    }

    /**
     * Passing null reuses the last config. If no config was ever set, the wrapper logs a warning
     * and loads nothing.
     */
    fun load(config: Config? = null) {
        if (config != null) {
            this.config = config
        }
        bannerWrapper.load()
    }

    open fun onDestroy() {
        bannerWrapper.onDestroy()
    }

    open fun close() {
        bannerWrapper.close()
    }

    class Config(
        val smart: EasySmartArgs? = null,
        val dfp: EasyDfpBannerArgs? = null,
        val admob: EasyAdMobArgs? = null,
        val listener: EasyBannerListener? = null
    )
}

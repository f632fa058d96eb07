/*
 * Shows one native ad inside a FrameLayout container. configure stores the config, format and
 * view-provider factory, and load asks the adapter to fetch an ad with the config's args. A loaded
 * ad is wrapped for the current format and its view is bound into the container. Every load
 * outcome goes first to the config's own listener, even after destroy, but the ad is shown only if
 * it is non-null and destroy has not been called. configure must come before load: without a
 * config, load only logs a warning, and without a format, setAd does nothing. hit and destroy pass
 * through to the current wrapper.
 */
package com.gardenor.core.ads.easy.nativead

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gardenor.core.R
import com.gardenor.core.ads.easy.EasyAdManager
import com.gardenor.core.application.managers.EasyCrash

abstract class EasyAbstractNativeAd<Args : Any, AdType : Any, Adapter : EasyNativeAdAdapter<AdType, Args>, Config : EasyAbstractNativeAdConfig<Args, AdType>>(
    val context: Context,
    val container: FrameLayout
) {

    var config: Config? = null
    var format: EasyNativeAdFormat? = null
    var isDestroyed = false

    abstract val adapter: Adapter

    private var wrapper: EasyNativeAdWrapper<AdType, *>? = null
    var adViewProviderFactory: EasyNativeAdViewProviderFactory = EasyNativeAdViewProviderFactory()
    /**
     * Built on first use, so autoMargin is read from whichever factory is set at that moment, and
     * a later configure call does not change margins already computed. The left and right margins
     * reuse the bottom padding dimension.
     */
    private val layoutParams by lazy {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            if (adViewProviderFactory.autoMargin) {
                context.resources.run {
                    topMargin = getDimensionPixelSize(R.dimen.easy_native_ad_margin_top)
                    bottomMargin = getDimensionPixelSize(R.dimen.easy_native_ad_padding)
                    leftMargin = bottomMargin
                    rightMargin = bottomMargin
                }
            }
        }
    }

    fun configure(configs: EasyNativeAd.Configs) {
        config = getConfig(configs)
        format = configs.format
        adViewProviderFactory = configs.adViewProviderFactory
    }

    abstract fun getConfig(configs: EasyNativeAd.Configs): Config?

    abstract fun setTarget(target: String?)

    abstract fun wrapAd(ad: AdType, format: EasyNativeAdFormat): EasyNativeAdWrapper<AdType, *>?

    fun load() {
        config?.let { config ->
            val nativeAdListener = object : EasyNativeAdListener<AdType> {
                override fun onNativeAdLoaded(ad: AdType?) {
                    config.listener?.onNativeAdLoaded(ad)
                    if (ad != null && !isDestroyed) {
                        setAd(ad)
                    }
                }

                override fun onNativeAdFailed(adType: String?, e: Exception?) {
                    config.listener?.onNativeAdFailed(adType, e)
                }

                override fun onNoNativeToLoad() {
                    config.listener?.onNoNativeToLoad()
                }
            }
            adapter.loadNativeAd(config.args, nativeAdListener)
        } ?: Log.w(EasyAdManager.LOG_TAG, "No ad config found.")
    }

    fun setAd(ad: AdType) {
        format?.let {
            val adWrapper = wrapAd(ad, it)
            setupAd(adWrapper)
        }
    }

    protected fun setupAd(adWrapper: EasyNativeAdWrapper<AdType, *>?) {
        wrapper = adWrapper
        // Old views are removed even when the new wrapper is null, so a failed wrap leaves the
        // container empty.
        container.removeAllViews()
        wrapper?.let { wrapper ->
            try {
                val adView = wrapper.bindAdView()
                container.addView(adView, layoutParams)
            } catch (throwable: Throwable) {
                EasyCrash.logException("EasyNativeAd", "Could not bind the native ad.", throwable)
            }
        }
    }

    fun hit() {
        wrapper?.hit()
    }

    fun destroy() {
        wrapper?.destroy()
        isDestroyed = true
    }
}

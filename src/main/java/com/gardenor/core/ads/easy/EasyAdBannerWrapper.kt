/*
 * Base class for back-end banner wrappers. configure pulls this back end's args and the listener
 * out of a shared config. The no-argument load then hands those args to the subclass load, so
 * configure must run before load.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.Log
import android.view.View
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASBannerView

abstract class EasyAdBannerWrapper<Args, out AdView : View>(val context: Context) {

    abstract val adView: AdView
    var args: Args? = null
    var listener: EasyBannerListener? = null

    fun configure(config: EasyAdBanner.Config) {
        args = getArgs(config)
        listener = config.listener
    }

    abstract fun getArgs(config: EasyAdBanner.Config): Args?

    fun load() {
        // Copying to a local lets the null check smart-cast the mutable property.
        val args = args
        if (args == null) {
            Log.w(EasyAdManager.LOG_TAG, "No ad config found.")
            return
        }
        load(args)
    }

    abstract fun load(args: Args)

    open fun onDestroy() {}

    open fun close() {}

    open fun setAdClickHandler(value: EasySASAdClickHandler<EasySASBannerView>) {}

}

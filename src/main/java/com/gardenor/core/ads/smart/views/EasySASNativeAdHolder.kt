/*
 * Keeps a Smart native ad element with the view it is bound to, and records the registered views
 * so unregisterView() can release each one from the ad.
 */
package com.gardenor.core.ads.smart.views

import android.view.View

import com.smartadserver.android.library.model.SASNativeAdElement

class EasySASNativeAdHolder(val itemView: View, val ad: SASNativeAdElement) {
    /**
     * Each registerView overload resets this list to a single view.
     */
    var viewsRegistered: MutableList<View> = mutableListOf()

    fun registerView() {
        viewsRegistered.clear()
        viewsRegistered.add(itemView)
        ad.registerView(itemView)
    }

    fun registerView(view: View) {
        viewsRegistered.clear()
        viewsRegistered.add(view)
        ad.registerView(view)
    }

    fun registerViews(vararg views: View) {
        viewsRegistered.clear()
    }

    fun unregisterView() {
        viewsRegistered.forEach { ad.unregisterView(it) }
    }
}

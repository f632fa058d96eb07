/*
 * Handles interaction for Smart-backed native ad wrappers: hit reports an impression, and onClick
 * reports a click and then opens the ad's click URL. The URL goes through the open-URI callback
 * when one is set, and otherwise through a generic view intent started on the given context.
 * destroy only drops the callback.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

class EasySmartNativeAdWrapperDelegate<ViewProvider : EasyNativeAdViewProvider, Wrapper : EasyNativeAdWrapper<SASNativeAdElement, ViewProvider>>(
    val context: Context,
    wrapper: Wrapper,
    var openUriCallback: EasyNativeOpenUriCallback?
) :
        EasyNativeAdWrapper.Delegate<SASNativeAdElement, ViewProvider, Wrapper>(wrapper) {

    override fun onClick(view: View?) {
        wrapper.ad.triggerClickCount()
        // Copied to a local so the null check smart-casts the mutable property.
        val openUriCallback = openUriCallback
        if (openUriCallback != null) {
            openUriCallback.openInside(context, wrapper.ad.clickUrl)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(wrapper.ad.clickUrl)
            context.startActivity(intent)
        }
    }

    override fun hit() {
        wrapper.ad.triggerImpressionCount()
    }

    override fun destroy() {
        // After this, onClick falls back to the view intent.
        openUriCallback = null
    }
}

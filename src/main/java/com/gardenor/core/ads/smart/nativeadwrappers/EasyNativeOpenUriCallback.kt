/*
 * Lets the host open an ad's click URL itself, in place of a generic view intent.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

interface EasyNativeOpenUriCallback {
    fun openInside(context: Context, url: String)
}

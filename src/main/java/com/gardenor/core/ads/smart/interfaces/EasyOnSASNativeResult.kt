/*
 * Callback pair delivering either a loaded native result or the exception that stopped loading.
 */
package com.gardenor.core.ads.smart.interfaces

abstract class EasyOnSASNativeResult<T> {
    abstract fun onSmartNativeSuccess(result: T)
    abstract fun onSmartNativeError(e: Exception)
}

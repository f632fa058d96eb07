/*
 * Logs an exception to Logcat at error level and also hands the throwable to the reporter, if one
 * has been set.
 */
package com.gardenor.core.application.managers

import android.util.Log

class EasyCrash {
    companion object {
        var reporter : EasyCrashReporter? = null

        fun logException(tag: String, msg: String, throwable: Throwable) {
            Log.e(tag, msg, throwable)
            reporter?.logException(throwable)
        }
    }
}

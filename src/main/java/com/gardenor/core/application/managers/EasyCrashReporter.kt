/*
 * Hook that EasyCrash passes each logged throwable to once it is set as the reporter.
 */
package com.gardenor.core.application.managers

interface EasyCrashReporter {
    fun logException(t: Throwable)
}

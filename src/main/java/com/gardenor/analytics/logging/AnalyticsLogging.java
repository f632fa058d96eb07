/*
 * Writes each analytics text to logcat at debug level under the tag Analytics.
 */
package com.gardenor.analytics.logging;

import android.util.Log;

/**
 * Receives a one-line text for each tag sent, once set through TagManager.setAnalyticsLogging;
 * writes it to logcat unless a subclass shows it elsewhere.
 */
public class AnalyticsLogging {
    private static final String TAG = "Analytics";

    public void log(String log) {
        Log.d(TAG, log);
    }
}

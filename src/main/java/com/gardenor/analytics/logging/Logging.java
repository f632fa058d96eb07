/*
 * Static sink for hit JSON: log writes it at debug level under AnalyticsHit. setHost stores a host
 * in a volatile field, so a value written on one thread is seen by the others.
 */
package com.gardenor.analytics.logging;

import android.util.Log;

/**
 * Debug sink of the analytics hits that GALogging, KruxLogging and EStatLogging build as JSON. The
 * debug server host is kept as given; hits are written to logcat and never sent to that host.
 */
public final class Logging {
    private static final String TAG = "AnalyticsHit";
    private static volatile String sHost;

    private Logging() {
    }

    public static void setHost(String host) {
        sHost = host;
    }

    public static void log(String hitJson) {
        Log.d(TAG, hitJson);
    }
}

/*
 * Stand-in for the Crashlytics SDK (com.crashlytics.android.Crashlytics): only the members the app
 * calls. Logs and caught exceptions go to logcat; no crash report is sent.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit; its static calls write to logcat only.
 */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user = " + name);
    }

    /**
     * Builds the kit around a core.
     */
    public static class Builder {
        /**
         * The core is ignored here, unlike the real builder, which builds the kit around it.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}

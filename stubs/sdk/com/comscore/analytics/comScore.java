/*
 * Stand-in for the comScore SDK (com.comscore.analytics.comScore): only the members the app calls.
 * No measurement is made and nothing is sent.
 */
package com.comscore.analytics;

import android.content.Context;

/**
 * Static facade of the audience measurement stand-in; every call is accepted and does nothing.
 */
public class comScore {
    public static void setAppContext(Context context) {
    }

    public static void setCustomerC2(String customerC2) {
    }

    public static void setPublisherSecret(String publisherSecret) {
    }

    /**
     * Empty in this stub, unlike the comScore SDK, which sends periodic measurement updates at
     * this interval.
     */
    public static void enableAutoUpdate(int intervalSeconds, boolean foregroundOnly) {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}

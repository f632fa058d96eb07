/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): only the members
 * the app calls. It hands out trackers that keep their hits in memory and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point of the analytics stand-in: one shared instance that creates trackers.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    /**
     * The context is ignored here.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

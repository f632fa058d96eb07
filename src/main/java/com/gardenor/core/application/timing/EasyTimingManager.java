/*
 * Measures app launch, splash screen and home page durations with SystemClock.elapsedRealtime()
 * and reports each as a UX timing event through TagManager. Static lifecycle hooks share one
 * singleton: onAppStartCreate replaces it with a fresh instance and stamps the start, and
 * onAppEndCreate stores the launch duration. onSplashCreate reports that duration only if
 * onAppEndCreate ran, then starts the splash timer. The splash and home hooks each pair a start
 * stamp with a later call that reports the elapsed time.
 */
package com.gardenor.core.application.timing;

import android.os.SystemClock;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;

public final class EasyTimingManager {

    private static final String APP_LAUNCHING_TOTAL_TIME = "App_Launching_totalTime";
    private static final String SPLASH_SCREEN_TOTAL_TIME = "Splash_Screen_totalTime";
    private static final String HP_TOTAL_TIME = "HP_totalTime";

    private static EasyTimingManager sInstance;

    private long mAppStart;
    private long mAppDuration;
    private boolean mWentThroughApp = false;

    private long mSplashStart;
    private long mHpStart;

    /**
     * Passing true always replaces the instance and so discards earlier timings; with false, a new
     * one is made only when none exists yet.
     */
    private synchronized static EasyTimingManager getInstance(boolean create) {
        if (sInstance == null || create) {
            sInstance = new EasyTimingManager();
        }
        return sInstance;
    }

    public static void onAppStartCreate() {
        EasyTimingManager timingManager = getInstance(true);
        timingManager.mAppStart = SystemClock.elapsedRealtime();
    }

    public static void onAppEndCreate() {
        EasyTimingManager timingManager = getInstance(false);
        timingManager.mWentThroughApp = true;
        timingManager.mAppDuration = SystemClock.elapsedRealtime() - timingManager.mAppStart;
    }

    public static void onSplashCreate() {
        EasyTimingManager timingManager = getInstance(false);
        // For example, with a start stamp of 1000 ms and an end stamp of 1450 ms, 450 ms is
        // reported. A fresh instance has the flag false, so nothing is sent.
        if (timingManager.mWentThroughApp) {
            TagManager.ga()
                    .timing(Category.UX, APP_LAUNCHING_TOTAL_TIME, timingManager.mAppDuration)
                    .tag();
        }
        timingManager.mSplashStart = SystemClock.elapsedRealtime();
    }

    public static void onSplashDestroy() {
        EasyTimingManager timingManager = getInstance(false);
        tagDuration(timingManager.mSplashStart, SPLASH_SCREEN_TOTAL_TIME);
    }

    public static void onHomeCreate() {
        EasyTimingManager timingManager = getInstance(false);
        timingManager.mHpStart = SystemClock.elapsedRealtime();
    }

    public static void onHomeLoaded() {
        EasyTimingManager timingManager = getInstance(false);
        tagDuration(timingManager.mHpStart, HP_TOTAL_TIME);
    }

    /**
     * Elapsed time is now minus begin; if the start hook never ran, begin stays 0 and the value is
     * the whole time since boot.
     */
    private static void tagDuration(long begin, String keyToSend) {
        long timeToDisplay = SystemClock.elapsedRealtime() - begin;
        TagManager.ga().timing(Category.UX, keyToSend, timeToDisplay)
                .tag();
    }


}

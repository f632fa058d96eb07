/*
 * Runs a Runnable on the Android main thread: directly when the caller is already on it, otherwise
 * through one shared Handler bound to the main looper.
 */
package com.gardenor.util.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class ThreadUtil {

    /**
     * Created once when the class loads and bound to the main looper, so work posted from any
     * thread runs on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /**
     * Runs at once when called on the main thread (a list change and its adapter notification then
     * stay together), otherwise posts to it.
     */
    public static void postInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // Posted work runs later, after this method has returned; the boolean result of post is
        // ignored.
        MAIN_HANDLER.post(runnable);
    }
}

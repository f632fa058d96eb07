package com.galbelix.home.utils.testing;

import android.os.Handler;

/**
 * Test helper for running code after a delay.
 */
public class DelayUtil {

    /**
     * Delay an action and execute the callback
     *
     * @param runnable      action to execute
     * @param timeOutMillis delay in milliseconds
     */
    public static void delay(Runnable runnable, int timeOutMillis) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(runnable
                , timeOutMillis);
    }
}

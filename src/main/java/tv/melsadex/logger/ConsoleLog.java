/*
 * Wraps android.util.Log with one static method per level. Each passes the tag through unchanged
 * and the message through String.valueOf.
 */
package tv.melsadex.logger;

import android.util.Log;

/**
 * The SDK's logcat logger; a null message is logged as "null".
 */
public final class ConsoleLog {

    private ConsoleLog() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Passing the throwable makes logcat print its stack trace after the message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}

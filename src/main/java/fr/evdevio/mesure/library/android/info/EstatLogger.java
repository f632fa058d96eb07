/*
 * Writes messages to the Android log under the tag "Estat" at debug, error, info or verbose level,
 * but only after setLog(true), since logging starts off.
 */
package fr.evdevio.mesure.library.android.info;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class EstatLogger {
    /**
     * Shared by all callers; each print reads it at the moment of the call, so setLog takes effect
     * immediately.
     */
    private static volatile AtomicBoolean enabled = new AtomicBoolean(false);

    public static void print(int logLevel, String message) {
        if (enabled.get()) {
            Log.println(logLevel, "Estat", message);
        }
    }

    public static void debug(String message) {
        print(Log.DEBUG, message);
    }

    public static void error(String message) {
        print(Log.ERROR, message);
    }

    public static void info(String message) {
        print(Log.INFO, message);
    }

    public static void verbose(String message) {
        print(Log.VERBOSE, message);
    }

    public static void setLog(boolean enabled) {
        EstatLogger.enabled.set(enabled);
    }
}

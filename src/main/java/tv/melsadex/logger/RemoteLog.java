/*
 * A process-wide singleton that formats each diagnostic event as one line. The line starts with
 * the app id and is written at debug level under the tag RemoteLog.
 */
package tv.melsadex.logger;

import android.content.Context;

import tv.melsadex.utils.DeviceUtility;

/**
 * Diagnostic events of the SDK. No log server is configured, so they are written to the console.
 */
public class RemoteLog {

    private static RemoteLog instance;
    private final String appId;

    private RemoteLog(Context context) {
        appId = DeviceUtility.getAppId(context);
    }

    /**
     * Synchronized, so only one instance is ever made. The app id comes from the first context
     * passed; later contexts are ignored.
     */
    public static synchronized RemoteLog getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteLog(context);
        }
        return instance;
    }

    /**
     * @param keyValues keys and values, one after the other
     */
    public void sendEvent(String name, boolean important, Object... keyValues) {
        StringBuilder line = new StringBuilder(appId).append(' ').append(name);
        if (important) {
            line.append(" (important)");
        }
        // Reads keyValues two at a time, so an odd last key has no value and is dropped. For
        // example, ("id", 3, "x") appends only " id=3".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        ConsoleLog.d("RemoteLog", line.toString());
    }
}

/*
 * Returns the user agent for tracking events by delegating to DeviceUtility, with no state of its
 * own.
 */
package tv.melsadex.teadsevent.config;

import android.content.Context;

import tv.melsadex.utils.DeviceUtility;

/**
 * The user agent sent with the tracking events.
 */
public final class UserAgentProvider {

    private UserAgentProvider() {
    }

    public static String getUserAgent(Context context) {
        return DeviceUtility.getDeviceUserAgent(context);
    }
}

/*
 * Static check against the running API level; the private constructor prevents creating instances.
 */
package tv.melsadex.sdk.util;

import android.os.Build;

/**
 * Whether the SDK runs on this device.
 */
public final class CompatibilityUtils {

    private CompatibilityUtils() {
    }

    /**
     * Ads are shown from Lollipop on.
     */
    public static boolean isCompatible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

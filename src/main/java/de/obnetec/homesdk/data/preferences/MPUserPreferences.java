package de.obnetec.homesdk.data.preferences;

import android.content.Context;

import com.galbelix.homesdk.data.preferences.UserPreferences;

public class MPUserPreferences extends UserPreferences {

    public static final String APP_FIRST_LAUNCH = "appInit";
    public static final String WISHLIST_TO_LOCALYTICS = "mp-wishlist-to-localytics";

    /**
     * Checks whether this is the first launch of this app on this device.
     *
     * @param context context
     * @return <code>true</code> if this is the first launch.
     */
    public static boolean isFirstLaunch(Context context) {
        // This defaults to true, so a device that never stored this key counts as a first launch
        // until setFirstLaunch(false) is called.
        return getBoolean(context, APP_FIRST_LAUNCH, true);
    }

    /**
     * Set whether this is the first launch or not.
     *
     * @param context      context
     * @param isFirstLaunch <code>true</code> if this is the first time
     *                     this app is launched on this device.
     */
    public static void setFirstLaunch(Context context, boolean isFirstLaunch) {
        putBoolean(context, APP_FIRST_LAUNCH, isFirstLaunch);
    }

    public static boolean hasSentLocalWishlistToLocalytics(Context context) {
        // This defaults to false, so the local wishlist counts as unsent until the flag is stored.
        return getBoolean(context, WISHLIST_TO_LOCALYTICS, false);
    }

    public static void setHasSentLocalWishlistToLocalytics(Context context, boolean hasSent) {
        putBoolean(context, WISHLIST_TO_LOCALYTICS, hasSent);
    }
}

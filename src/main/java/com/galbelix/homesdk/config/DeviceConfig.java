/*
 * Answers device questions through static helpers. init reads a tablet flag from a boolean
 * resource once into a static field, and isTablet and isPhone then return it without a context.
 * The orientation checks read the current resource configuration on each call, so they follow
 * rotation. getDensityTypeStr maps the density type from ScreenUtil to a localized label.
 */
package com.galbelix.homesdk.config;

import android.content.Context;
import android.content.res.Configuration;

import com.galbelix.homesdk.R;
import com.gardenor.util.screen.ScreenUtil;

/**
 * Class with method that allows to know more about user's device.
 * Such as screen type, debug/release build type ...
 */
public class DeviceConfig {

    /**
     * True if the app is running on tablet.
     */
    private static boolean isTablet;

    /**
     * Initialises the static boolean from resources.
     *
     * @param context Current context.
     */
    public static void init(Context context) {
        // Call this before isTablet or isPhone. Until then the static field holds Java's default
        // false, so every device reads as a phone.
        isTablet = context.getResources().getBoolean(R.bool.easy_is_tablet);
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static String getDensityTypeStr(Context context) {
        int densityType = ScreenUtil.getDensityType(context);
        int densityResId;
        switch (densityType) {
            // The default label shares the case 2 branch, so any density type outside 1 to 5
            // yields the hdpi string.
            default:
            case 2:
                densityResId = R.string.hdpi;
                break;
            case 1:
                densityResId = R.string.mdpi;
                break;
            case 3:
                densityResId = R.string.xhdpi;
                break;
            case 4:
                densityResId = R.string.xxhdpi;
                break;
            case 5:
                densityResId = R.string.xxxhdpi;
                break;
        }
        return context.getString(densityResId);
    }

    public static boolean isDebugBuildType() {
        return false;
    }

    public static boolean isUsingTestingAPI() {
        return false;
    }

}

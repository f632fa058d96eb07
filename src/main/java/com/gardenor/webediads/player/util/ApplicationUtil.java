/*
 * Reads the resources' current configuration on every call, so the result follows configuration
 * changes.
 */
package com.gardenor.webediads.player.util;

import android.content.Context;

/**
 * Device facts the player layout depends on.
 */
public class ApplicationUtil {
    /**
     * Tablets are devices whose smallest screen side is at least 600dp.
     */
    public static boolean isTablet(Context context) {
        // Example: a smallest width of 600dp counts as a tablet, while 599dp does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

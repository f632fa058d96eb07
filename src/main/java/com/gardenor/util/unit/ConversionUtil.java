package com.gardenor.util.unit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gardenor.util.screen.ScreenUtil;

/**
 * Static methods for unit conversions.
 *
 */
public class ConversionUtil {

    /**
     * Convert dp to px on screen.
     *
     * @param context application context
     * @param dp      dp to transform.
     * @return converted value in px
     */
    @SuppressWarnings("WeakerAccess") // Public API
    public static int dpToPx(@NonNull Context context, float dp) {
        float density = ScreenUtil.getDensity(context);
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 1.5 is 15.5, giving 15.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Convert px to dp on screen.
     *
     * @param context application context
     * @param px      px to transform.
     * @return converted value in dp
     */
    @SuppressWarnings("WeakerAccess") // Public API
    public static float pxToDp(@NonNull Context context, int px) {
        final float density = ScreenUtil.getDensity(context);
        // Subtracts the rounding offset used by dpToPx, so it is an approximate inverse: 15px at
        // density 1.5 gives about 9.67dp, not 10.
        return (px - 0.5f) / density;
    }
}

/*
 * Static wrappers that let Java code use SimpleColor. Each one wraps the int, applies one
 * operation and returns the int value; parsing goes straight to the platform.
 */
package com.gardenor.util.colors;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.gardenor.kutil.colors.SimpleColor;

/**
 * Colour helpers for Java callers; the work is done by kutil's {@link SimpleColor}.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    @ColorInt
    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(color);
    }

    @ColorInt
    public static int adjustAlpha(@ColorInt int color, float factor) {
        return new SimpleColor(color).adjustAlpha(factor).getValue();
    }

    @ColorInt
    public static int multiplyColor(@ColorInt int color, double factor) {
        return new SimpleColor(color).multiply(factor).getValue();
    }

    @ColorInt
    public static int getClosestWebsafeColor(@ColorInt int color) {
        return new SimpleColor(color).getClosestWebsafeColor().getValue();
    }
}

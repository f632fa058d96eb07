/*
 * Static helpers for Java callers that set a view's background and read a directory's available
 * space through kutil's CompatKt.
 */
package com.gardenor.util.compat;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.gardenor.kutil.compat.CompatKt;

import java.io.File;

/**
 * Platform compatibility helpers for Java callers.
 */
public final class CompatUtil {

    private CompatUtil() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static long getAvailableSpace(File dir) {
        return CompatKt.getAvailableSpace(dir);
    }
}

/*
 * Window and sizing helpers: one makes the status bar transparent and lays the window out full
 * screen, the others scale a width/height pair to fit the screen width.
 */
package com.galbelix.home.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import com.gardenor.util.screen.ScreenUtil;

public class ViewUtil {
    public static void setStatusBarTransparent(Activity activity) {
        // setStatusBarColor needs API 21, so older versions keep their default window.
        if (Build.VERSION.SDK_INT < 21) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static int computeHeight(Context context, int width, int height) {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        return computeHeight(screenWidth, width, height);
    }

    // Height keeping the width/height ratio once scaled to screenWidth
    public static int computeHeight(int screenWidth, int width, int height) {
        // Only the division is float: 1080 × 1080 / 1920f = 607.5, which is floored to 607.
        return (int) Math.floor((screenWidth * height) / (float) width);
    }
}

/*
 * Static helpers that read screen size, orientation, density bucket and system bar heights from a
 * Context or Activity. The width, height, smallest and biggest helpers all reduce the Point from
 * getScreenSize to one number, and bar heights come from platform dimen resources through
 * ResourcesUtil. Many methods return -1, 0 or null for a null context, while getDensity,
 * getDensityType, getToolbarHeight and getStatusBarHeightWhenRendered expect a non-null argument.
 */
package com.gardenor.util.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import com.gardenor.util.R;
import com.gardenor.util.resource.ResourcesUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Utils methods for screen dimension.
 *
 */
@SuppressWarnings("UnusedDeclaration")
public final class ScreenUtil {

    /**
     * Density bucket codes returned by getDensityType; the eight values 0 to 7 are the ones listed
     * in DPI_TYPES.
     */
    public static final int LDPI = 0;
    public static final int MDPI = 1;
    public static final int HDPI = 2;
    public static final int XHDPI = 3;
    public static final int XXHDPI = 4;
    public static final int XXXHDPI = 5;
    public static final int TV = 6;
    public static final int DEFAULT = 7;

    /**
     * Private constructor because the class only holds static methods.
     */
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        // -1 stands for a null context; otherwise this is the x of getScreenSize, e.g. 1080 on a
        // 1080x1920 portrait display.
        return context == null ? -1 : getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? -1 : getScreenSize(context).y;
    }

    public static Point getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final Point size = new Point();
        // From API 17 getRealSize gives the whole display, system bars included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // API 17
            windowManager.getDefaultDisplay().getRealSize(size);
        } else {
            // Older versions report only the app area, so both bar heights are added to y to
            // approach the real height, e.g. 1776 + 96 + 48 = 1920; a bar whose dimen resource is
            // missing adds 0.
            windowManager.getDefaultDisplay().getSize(size);
            size.y += getNavigationBarHeight(context);
            size.y += getStatusBarHeight(context);
        }
        return size;
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform dimen of this name in pixels: 0 if the platform defines none, -1
        // for a null context.
        return ResourcesUtil.getAndroidViewDimen(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return ResourcesUtil.getAndroidViewDimen(context, "status_bar_height");
    }

    public static int getStatusBarHeightWhenRendered(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame is the space the status bar takes in this window as
        // currently rendered.
        int statusBarHeight = rectangle.top;
        return statusBarHeight;
    }

    public static int getScreenOrientation(Context context) {
        // Gives a Configuration.ORIENTATION_* value; 0 for a null context, which matches neither
        // the landscape nor the portrait check below.
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }

    public static boolean isOrientationLandscape(Context context) {
        return ScreenUtil.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isOrientationPortrait(Context context) {
        return ScreenUtil.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getSmallestWidth(Context context) {
        if (context == null) {
            return -1;
        }
        final Point screenSize = getScreenSize(context);
        // Shorter side whatever the orientation: a 1080x1920 screen gives 1080 in portrait and in
        // landscape, and getBiggestWidth gives 1920 for both.
        return Math.min(screenSize.x, screenSize.y);
    }

    public static int getBiggestWidth(Context context) {
        if (context == null) {
            return -1;
        }
        final Point screenSize = getScreenSize(context);
        return Math.max(screenSize.x, screenSize.y);
    }

    /**
     * @return the logical density of the display. Multiply by 160 for DPI.
     */
    public static float getDensity(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public static int getDensityType(Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Maps the exact densityDpi to a bucket, folding in-between densities into the next larger
        // standard bucket: 280 goes to XHDPI, 360, 400 and 420 to XXHDPI, 560 to XXXHDPI. Any
        // value not listed, such as 300, gives DEFAULT.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return LDPI;
            case DisplayMetrics.DENSITY_MEDIUM:
                return MDPI;
            case DisplayMetrics.DENSITY_HIGH:
                return HDPI;
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                return XHDPI;
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_XXHIGH:
                return XXHDPI;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return XXXHDPI;
            case DisplayMetrics.DENSITY_TV:
                return TV;
            default:
                return DEFAULT;
        }
    }

    public static int getToolbarHeight(Context context) {
        final TypedValue typedValue = new TypedValue();
        // Resolves the theme's action bar size attribute and converts its complex dimension value
        // to whole pixels with the current display metrics.
        context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
    }

    /**
     * Annotations to identify DPI density:
     * {@link #LDPI},
     * {@link #MDPI},
     * {@link #HDPI},
     * {@link #XHDPI},
     * {@link #XXHDPI},
     * {@link #XXXHDPI},
     * {@link #TV},
     * {@link #DEFAULT}.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            LDPI,
            MDPI,
            HDPI,
            XHDPI,
            XXHDPI,
            XXXHDPI,
            TV,
            DEFAULT
    })
    public @interface DPI_TYPES {
    }
}

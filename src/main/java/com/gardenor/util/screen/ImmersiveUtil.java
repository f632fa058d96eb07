package com.gardenor.util.screen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Sets up Immersive mode on and off. This mode uses partial or full SCREEN for your content.
 * The aim of this class is to simplify the creation of Full Screen Immersive Mode for Android.
 * You can have it working with only one line of code:
 * <p>
 * ImmersiveUtil.setImmersiveFullscreenMode(this, true);
 */
public class ImmersiveUtil {

    /**
     * Does nothing for a null activity. With stickyMode the bars reappear temporarily on swipe and
     * hide again; otherwise a swipe reveals them until hidden anew.
     */
    public static void setImmersiveMode(Activity activity, boolean stickyMode) {

        if (activity == null) {
            return;
        }

        // Starts from the current flags so bits set elsewhere survive; only the bits below are
        // added.
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive flags are only defined from KitKat; on older versions only the bars are
            // hidden.
            uiOptions |= getImmersiveMode(stickyMode);
        }
        // Writes all flags in one call so the bars and the immersive behaviour change together.
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Unlike the other methods there is no null check, so a null activity throws here.
     */
    public static void unsetImmersiveMode(Activity activity) {
        // Clears only the bits this class sets and keeps every other visibility flag as it was.
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();

        // Navigation bar hiding:  Backwards compatible to Ice Cream Sandwich
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
            // Both immersive variants are cleared because the caller does not say which one was
            // set.
            uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public static void setFullScreenMode(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void unsetFullScreenMode(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Sets the window fullscreen flag first, then the decor view flags; the two mechanisms are
     * independent and both are applied.
     */
    public static void setImmersiveFullscreenMode(Activity activity, boolean stickyMode) {
        setFullScreenMode(activity);
        setImmersiveMode(activity, stickyMode);
    }

    /**
     * Undoes both parts of setImmersiveFullscreenMode in the same order.
     */
    public static void unsetImmersiveFullscreenMode(Activity activity) {
        unsetFullScreenMode(activity);
        unsetImmersiveMode(activity);
    }

    @TargetApi(19)
    private static int getImmersiveMode(boolean stickyMode) {
        return stickyMode
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_IMMERSIVE;
    }
}

/*
 * Computes how much of an ad view is on screen, as a whole percent from 0 to 100. One method
 * measures the view's current area through its global visible rectangle. The other measures the
 * ad's optimal height against the window's visible frame, using the view's position on screen.
 * Neither keeps any state.
 */
package tv.melsadex.sdk.util;

import android.graphics.Rect;
import android.view.View;

import tv.melsadex.sdk.adContent.views.AnimatedAdContentView;

/**
 * How much of an ad is on screen, in percent.
 */
public final class VisibilityChecker {

    private VisibilityChecker() {
    }

    /**
     * The visible share of the view's area.
     */
    public static int getVisiblePercent(View view) {
        Rect visible = new Rect();
        // The product is taken as a long so that width times height times 100 cannot overflow an
        // int.
        long area = (long) view.getWidth() * view.getHeight();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        // For example, a 200×100 view with a 200×50 visible rectangle gives 10000 × 100 / 20000 =
        // 50.
        return (int) ((long) visible.width() * visible.height() * 100 / area);
    }

    /**
     * The share of the ad's optimal height that lies inside the window, wherever the view is
     * expanded or not: tells whether the ad would be seen once expanded.
     */
    public static int getContentVisiblePercent(AnimatedAdContentView view) {
        int height = view.getOptimalHeight();
        if (height <= 0 || !view.isAttached()) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect window = new Rect();
        view.getWindowVisibleDisplayFrame(window);
        // This is the overlap of the band from top to top + height with the window band. For
        // example, top 900, height 300 and window bottom 1000 give 1000 − 900 = 100.
        int visible = Math.min(location[1] + height, window.bottom) - Math.max(location[1], window.top);
        // The overlap is negative when the ad lies wholly outside the window, so it is clamped to
        // 0. The example above gives 100 × 100 / 300 = 33.
        return Math.max(0, visible) * 100 / height;
    }
}

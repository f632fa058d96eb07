/*
 * Static helper: a(View) returns the vertical space a view takes, in pixels, margins included.
 */
package tv.melsadex.sdk.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes of the ad's header and footer views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The height the view takes in its parent, margins included; measured when not laid out yet.
     */
    public static int a(View view) {
        int height = view.getHeight();
        if (height == 0) {
            // Passing UNSPECIFIED for both specs lets the view take the height it wants; a view
            // already laid out at height 0 is measured this way too.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = view.getMeasuredHeight();
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // For example, a height of 48 with top and bottom margins of 8 gives 64.
            height += params.topMargin + params.bottomMargin;
        }
        return height;
    }
}

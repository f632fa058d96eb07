/*
 * Glide listener that resizes an image view once its image is ready. Only drawable image-view
 * targets are handled: the view's layout height is set from its width plus horizontal margins,
 * scaled by the ratio of the view's minimum height to its minimum width. Failures and other
 * targets leave the view alone, and both callbacks return false so Glide still sets the resource
 * itself.
 */
package com.galbelix.home.glide;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Resizes the target view's height to keep its minimum width/height ratio over its total width.
 */
public class AutoZoningRequestListener extends BaseRequestListener {

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (target instanceof GlideDrawableImageViewTarget) {
            GlideDrawableImageViewTarget glideDrawableImageViewTarget = (GlideDrawableImageViewTarget) target;

            int targetWidth = getViewTargetTotalWidth(glideDrawableImageViewTarget);
            int resourceWidth = ViewCompat.getMinimumWidth(glideDrawableImageViewTarget.getView());
            int resourceHeight = ViewCompat.getMinimumHeight(glideDrawableImageViewTarget.getView());

            // Example: width 300 plus margins of 10 and 10 gives 320, and a minimum size of 160 by
            // 90 gives 320 * 90 / 160 = 180. Multiplying first means integer division truncates
            // only once, and a minimum width of zero throws ArithmeticException.
            glideDrawableImageViewTarget.getView().getLayoutParams().height = targetWidth * resourceHeight / resourceWidth;
        }

        return false;
    }

    private int getViewTargetTotalWidth(GlideDrawableImageViewTarget glideDrawableImageViewTarget) {
        View view = glideDrawableImageViewTarget.getView();

        int width = view.getWidth();

        // Margins are added only when the layout params carry them; otherwise the bare view width
        // is used.
        if (view.getLayoutParams() != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            width += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        }

        return width;
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}

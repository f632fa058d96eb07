/*
 * Static helpers that spin a view about its centre over 300 ms and keep it at the end angle.
 */
package com.galbelix.home.views.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class HomeAnimation {

    public static void rotate(View view, float formDegrees, float toDegrees) {

        // A pivot of 0.5 of the view's own width and height is its centre; setFillAfter keeps the
        // final rotation drawn after the animation ends.
        final RotateAnimation rotate = new RotateAnimation(
                formDegrees,
                toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }

    /**
     * Same result as rotate(view, 0f, 180f).
     */
    public static void rotate180(View view) {

        final RotateAnimation rotate = new RotateAnimation(
                0f,
                180f ,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }
}

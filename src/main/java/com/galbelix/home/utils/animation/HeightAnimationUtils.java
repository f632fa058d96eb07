/*
 * Creates an unstarted animator that changes a view's height linearly from initialHeight to
 * finalHeight over duration milliseconds, so the caller must start it.
 */
package com.galbelix.home.utils.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class HeightAnimationUtils {
    public static ValueAnimator createHeightAnimator(@NonNull final View itemView, int initialHeight, int finalHeight, int duration, Animator.AnimatorListener animatorListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, finalHeight);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int animatedValue = (int) animation.getAnimatedValue();
                // Each frame writes the value into the view's existing layout params and requests
                // a layout, so the view must already have layout params or this throws.
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = animatedValue;
                itemView.requestLayout();
            }
        });
        // A null listener is simply not attached.
        if (animatorListener != null) {
            valueAnimator.addListener(animatorListener);
        }
        return valueAnimator;
    }
}

/*
 * Builds height animators for views. The full overload creates an int ValueAnimator between the
 * two heights and passes the current value to ViewUtil.setHeight on every frame. The short
 * overload fills in the system's short animation time and leaves the listener and interpolator
 * unset. The returned animator is not started, so the caller must call start().
 */
package com.gardenor.util.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.util.view.ViewUtil;

/**
 * Utility class for animations.
 */
public class AnimationUtil {

    /**
     * Creates a {@link ValueAnimator} for animating the height of a view.
     *
     * @param view         The view to animate.
     * @param fromHeight   The starting height.
     * @param toHeight     The end height.
     * @param duration     The duration for the view to animate from start height to end height.
     * @param listener     The listener to listen on animation events.
     * @param interpolator The interpolator to use on the animator.
     * @return The {@link ValueAnimator} instance.
     */
    public static ValueAnimator createHeightAnimator(@NonNull final View view,
                                                     int fromHeight,
                                                     int toHeight,
                                                     int duration,
                                                     @Nullable Animator.AnimatorListener listener,
                                                     @Nullable Interpolator interpolator) {
        // The IntEvaluator behind ofInt truncates to whole pixels. For example, 0 to 200 at the
        // midpoint of a linear interpolator yields 100, and at fraction 0.333 it yields 66.
        final ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        // With a null interpolator, the animator's own default interpolation stays in effect.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // getAnimatedValue returns the boxed Integer produced by ofInt, so this cast
                // matches the animator's value type.
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewUtil.setHeight(view, value);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }

        return animator;
    }

    /**
     * Creates a {@link ValueAnimator} for animating the height of a view.
     *
     * @param view       The view to animate.
     * @param fromHeight The starting height.
     * @param toHeight   The end height.
     * @return The {@link ValueAnimator} instance.
     */
    public static ValueAnimator createHeightAnimator(@NonNull final View view,
                                                     int fromHeight,
                                                     int toHeight) {
        Context context = view.getContext();
        // The duration comes from the platform's short animation time resource, so it matches
        // other short system animations rather than using a fixed number.
        int animTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        return createHeightAnimator(view, fromHeight, toHeight, animTime, null, null);
    }

}

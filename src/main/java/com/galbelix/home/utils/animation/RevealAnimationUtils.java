/*
 * Runs circular reveal animations that show or hide a view from its center. Both are timed by the
 * animation_duration integer resource and use a fast-out-linear-in curve. Each animation paints
 * the view with a given color resource when it starts and notifies an OnRevealAnimationListener
 * when it ends.
 */
package com.galbelix.home.utils.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.galbelix.home.R;

public class RevealAnimationUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateCenterRevealShow(final Context ctx, final View view, @ColorRes final int colorForPreRevealAnimation, final OnRevealAnimationListener listener) {
        // Circular reveal exists only from Lollipop, so earlier versions return without changing
        // the view or calling the listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Animator anim =
                ViewAnimationUtils.createCircularReveal(view, (view.getLeft() + view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2, 0,
                        (float) Math.hypot(view.getWidth(), view.getHeight()));
        anim.setDuration(ctx.getResources().getInteger(R.integer.animation_duration));
        anim.setStartDelay(0);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(ContextCompat.getColor(ctx, colorForPreRevealAnimation));
            }

            @Override public void onAnimationEnd(Animator animation) {
                // The view becomes visible only after the reveal completes, and then the listener
                // is told.
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onRevealShow();
                }
            }
        });
        anim.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateCenterRevealHide(final Context ctx, final View view, @ColorRes final int colorToRevertOnHide, int endRadius, final OnRevealAnimationListener listener) {
        Animator anim =
                ViewAnimationUtils.createCircularReveal(view, (view.getLeft() + view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2, view.getWidth(),
                        endRadius);
        anim.setInterpolator(new FastOutLinearInInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setBackgroundColor(ContextCompat.getColor(ctx, colorToRevertOnHide));
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener runs before the view is made invisible, so it still sees the view
                // as visible.
                if (listener != null) {
                    listener.onRevealHide();
                }
                view.setVisibility(View.INVISIBLE);
            }
        });
        anim.setDuration(ctx.getResources().getInteger(R.integer.animation_duration));
        anim.start();
    }

    /**
     * Callbacks for the end of a reveal: onRevealShow after animateCenterRevealShow and
     * onRevealHide after animateCenterRevealHide.
     */
    public interface OnRevealAnimationListener {
        void onRevealHide();

        void onRevealShow();
    }
}

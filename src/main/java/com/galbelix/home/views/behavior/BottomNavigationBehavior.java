/*
 * Slides a bottom bar out of view while nested content scrolls down, and back while it scrolls up.
 * onStartNestedScroll accepts only vertical scrolls, and only off tablets. onNestedPreScroll turns
 * the sign of each scroll step into hide or show. Both methods share the mHidden flag, so each
 * change of direction starts one animation rather than one per step.
 */
package com.galbelix.home.views.behavior;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of a bar docked at the bottom of a CoordinatorLayout: it slides down out of sight
 * (by its height) while the content scrolls down and comes back when it scrolls up or on
 * {@link #show(View)}. On tablets the bar stays in place.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Duration of each slide, in milliseconds, as ViewPropertyAnimator takes it.
     */
    private static final long ANIMATION_DURATION = 200;

    private final int mHeight;
    private final int mDefaultOffset;
    private final boolean mTablet;
    /**
     * Set by hide and cleared by show, so repeated steps in one direction start no new animation.
     */
    private boolean mHidden = false;

    /**
     * @param height distance the bar moves down to hide
     * @param defaultOffset translation of the bar when shown
     * @param tablet true to keep the bar always shown
     */
    public BottomNavigationBehavior(int height, int defaultOffset, boolean tablet) {
        mHeight = height;
        mDefaultOffset = defaultOffset;
        mTablet = tablet;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return !mTablet && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only the sign counts. With a height of 56, dy 12 slides the bar to 56, dy -3 slides it
        // back to mDefaultOffset, and dy 0 leaves it alone. Nothing is written to consumed, so the
        // content still scrolls by the full amount.
        if (dy > 0) {
            hide(child);
        } else if (dy < 0) {
            show(child);
        }
    }

    public void show(View view) {
        // Also runs when the bar is not hidden but its translation differs from mDefaultOffset, so
        // a shown bar that was moved elsewhere is put back.
        if (mHidden || view.getTranslationY() != mDefaultOffset) {
            mHidden = false;
            animateTo(view, mDefaultOffset);
        }
    }

    public void hide(View view) {
        if (!mHidden && !mTablet) {
            mHidden = true;
            animateTo(view, mHeight);
        }
    }

    private void animateTo(View view, int translationY) {
        // Cancelling first stops a half-done slide from going on in the other direction.
        view.animate().cancel();
        view.animate().translationY(translationY).setDuration(ANIMATION_DURATION).start();
    }
}

/*
 * A CoordinatorLayout behavior that moves its view down out of sight while a vertical nested
 * scroll goes down, and back to place when it goes up. Each layout records how far the view must
 * travel. Each nested scroll starts a 200 ms translationY animation unless one is still running,
 * so scroll events that arrive during an animation are dropped.
 */
package com.gardenor.core.floatingactionbutton.behavior;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class EasyScrollingBottomFABBehavior extends CoordinatorLayout.Behavior<View> {

    private int mViewHeight;
    private ObjectAnimator mAnimator;

    @Override
    public boolean onLayoutChild(final CoordinatorLayout parent, final View child, final int layoutDirection) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Travel needed to hide the view; a height of 56 plus a bottom margin of 16 moves it down
        // by 72 px.
        mViewHeight = params.bottomMargin + child.getHeight();

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View child, final View directTargetChild, final View target, final int nestedScrollAxes) {
        // An equality test, not a bit test, so a scroll flagged on both axes is not taken.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final View child, final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed) {
        if (mAnimator == null || !mAnimator.isRunning()) {
            mAnimator = ObjectAnimator.ofFloat(
                    child,
                    "translationY",
                    dyConsumed + dyUnconsumed > 0 //scrolls down
                            ? mViewHeight //hide
                            : 0 //show
            );
            mAnimator.setDuration(200);
            mAnimator.start();
        }
    }
}

/*
 * onNestedPreScroll counts the distance scrolled in one direction and, once that distance reaches
 * the threshold, calls setHidden to slide the child out (down) or in (up). mHidden is the wanted
 * position, mEnabled gates all sliding, and mChild is the last child seen, so setEnabled can act
 * on it. onLayoutChild puts the view out of sight whenever it is disabled or hidden, so the first
 * layout already matches the starting state.
 */
package com.gardenor.core.ads.scrollup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Coordinator behavior for a view pinned at the bottom: it slides out while the content scrolls
 * down and back in when it scrolls up (on tablets it stays in). While disabled the view stays out,
 * but scrolls are still reported to the {@link OnScrollListener}.
 */
public class ShyOnVerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private static final long ANIMATION_DURATION = 200;

    /**
     * Told of every vertical scroll of the content, enabled or not.
     */
    public interface OnScrollListener {
        void onScroll();
    }

    /**
     * Told when the view slides in or out.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    private final int mHeight;
    private final int mScrollThreshold;
    private final boolean mTablet;
    /**
     * The wanted position. It changes even while disabled, and enabling then slides the view to
     * it.
     */
    private boolean mHidden;
    private boolean mEnabled = true;
    /**
     * Signed distance in the current direction: positive while scrolling down, negative while
     * scrolling up.
     */
    private int mScrolledDistance;
    /**
     * Null until the first layout, scroll or setHidden call; until then setEnabled only changes
     * the flag.
     */
    private V mChild;
    private OnScrollListener mOnScrollListener;
    private OnVisibilityChangeListener mOnVisibilityChangeListener;

    /**
     * @param height          distance the view slides to be out of sight
     * @param scrollThreshold scroll distance in one direction before the view slides
     * @param hidden          whether the view starts out of sight once enabled
     * @param tablet          true to keep the view in while scrolling
     */
    public ShyOnVerticalScrollingBehavior(int height, int scrollThreshold, boolean hidden, boolean tablet) {
        mHeight = height;
        mScrollThreshold = scrollThreshold;
        mHidden = hidden;
        mTablet = tablet;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        mOnVisibilityChangeListener = onVisibilityChangeListener;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Enabling slides the view in unless it is hidden; disabling puts it out of sight at once.
     */
    public void setEnabled(boolean enabled) {
        // Setting the current state again does nothing, so no animation restarts and the listener
        // is not called.
        if (mEnabled == enabled) {
            return;
        }
        mEnabled = enabled;
        if (mChild != null) {
            if (enabled) {
                if (!mHidden) {
                    slide(mChild, false);
                }
            } else {
                // Cancelling first stops a running slide from moving the view back in; disabling
                // moves the view without calling the visibility listener.
                mChild.animate().cancel();
                mChild.setTranslationY(mHeight);
            }
        }
    }

    /**
     * Slides the view out (true) or in (false).
     */
    public void setHidden(V child, boolean hidden) {
        mChild = child;
        // Asking for the current position does nothing, so scrolls past the threshold, which call
        // this every time, do not restart the animation.
        if (mHidden != hidden) {
            mHidden = hidden;
            if (mEnabled) {
                slide(child, hidden);
            }
        }
    }

    private void slide(V child, boolean hidden) {
        // Cancels any running slide so the new one starts from the current translation, for
        // example when the direction flips partway through.
        child.animate().cancel();
        child.animate().translationY(hidden ? mHeight : 0).setDuration(ANIMATION_DURATION).start();
        if (mOnVisibilityChangeListener != null) {
            // The listener gets visibility, the opposite of hidden, and is called when the slide
            // starts, not when it ends.
            mOnVisibilityChangeListener.onVisibilityChanged(!hidden);
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        mChild = child;
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        if (!mEnabled || mHidden) {
            child.setTranslationY(mHeight);
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
            @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are followed, and the pre-scroll callback never fills
        // consumed, so the content still scrolls the full distance.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
            @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        mChild = child;
        // Reported on tablets too, before the checks below return.
        if (mOnScrollListener != null && dy != 0) {
            mOnScrollListener.onScroll();
        }
        if (!mEnabled || mTablet || dy == 0) {
            return;
        }
        // The distance restarts whenever the direction changes.
        if ((dy > 0) != (mScrolledDistance > 0)) {
            mScrolledDistance = 0;
        }
        mScrolledDistance += dy;
        // With a threshold of 50, scrolls of 30 and then 30 down reach 60 and hide the view. A
        // following 10 up resets the count to -10, and the view slides back in only once upward
        // scrolls total 50.
        if (Math.abs(mScrolledDistance) >= mScrollThreshold) {
            setHidden(child, mScrolledDistance > 0);
        }
    }
}

package com.gardenor.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.gardenor.util.R;

/**
 * This component adds a possibility to block the swipe capacity.
 *
 */
public class BlockableViewPager extends ViewPager {

    public static final boolean DEFAULT_BLOCKED = false;

    private boolean blocked = DEFAULT_BLOCKED;

    public BlockableViewPager(Context context) {
        this(context, null);
    }

    public BlockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Retrieve attributes as defined in attrs.xml
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlockableViewPager, 0, 0);
            // Without the XML attribute paging starts unblocked.
            blocked = ta.getBoolean(R.styleable.BlockableViewPager_blocked, DEFAULT_BLOCKED);
            ta.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits so the pager never sees the event while blocked and reports it
        // unconsumed.
        return !blocked && super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts while blocked, so children still receive touches.
        return !blocked && super.onInterceptTouchEvent(event);

    }

    /**
     * Blocks or unblocks paging by swipe.
     *
     * @param paging {@code true} to block swiping.
     */
    public void setPagingBlocked(boolean paging) {
        blocked = paging;
    }

    /**
     * @return {@code true} if swipe action is blocked
     */
    public boolean isPagingBlocked() {
        return blocked;
    }
}

/*
 * Wraps the platform SlidingDrawer with a switch that stops drag-to-open. While the flag is off,
 * the drawer claims every touch itself instead of running the stock handle logic.
 * SlidingDrawerBottomSheet turns the flag off until it has content to show, and turns it on again
 * in setContent().
 */
package com.galbelix.home.views.bottomsheet;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SlidingDrawer;

@Deprecated
public class LockableSlidingDrawer extends SlidingDrawer {

    /**
     * Starts true, so the drawer behaves like a plain SlidingDrawer until
     * setDragExpandEnabled(false) is called.
     */
    private boolean isDragExpandEnabled = true;

    public LockableSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockableSlidingDrawer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setDragExpandEnabled(boolean enabled) {
        isDragExpandEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true without calling super claims the whole gesture for this drawer. Child
        // views, including those on the handle, then get no touches, and the superclass's own
        // interception is skipped.
        if (!isDragExpandEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

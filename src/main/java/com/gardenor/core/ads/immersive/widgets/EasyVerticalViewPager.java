/*
 * Turns the lockable pager into a vertical one in two steps: touch events are remapped before the
 * parent sees them, and a page transformer replaces the horizontal slide with a vertical one.
 * Vertical finger movement is scaled onto the parent's x axis, while y stays pinned at the value
 * from the gesture's down event. Both constructors call init, so the transformer is installed
 * whichever one the view is built with.
 */
package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Definition of a view pager that scrolls vertically
 */
public class EasyVerticalViewPager extends EasyLockableViewPager {

    /**
     * Mapped y from the last ACTION_DOWN; every later event of the gesture reuses it, so the
     * parent sees motion only along x.
     */
    private float mStartY;

    public EasyVerticalViewPager(Context context) {
        super(context);
        init();
    }

    public EasyVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(swapXY(ev));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        // Works on a copy so the event handed in by the framework is left unchanged.
        MotionEvent clone = MotionEvent.obtain(ev);

        float width = getWidth();
        float height = getHeight();

        // Axes are swapped and rescaled: on a 1080x1920 view a touch at y=960 becomes
        // x=960/1920*1080=540, the same fraction of the width.
        float xx = ev.getY() / height * width;
        float yy = ev.getX() / width * height;


        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = yy;
        }
        clone.setLocation(xx, mStartY);

        return clone;
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            // Pages more than one page away from the current one are hidden.
            if (position < -1) {
                page.setAlpha(0);

            } else if (position <= 1) {
                page.setAlpha(1);
                // Cancels the pager's own horizontal offset; at position 0.5 the page is pulled
                // back left by half its width and pushed down by half its height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());

            } else {
                page.setAlpha(0);
            }
        }
    }
}

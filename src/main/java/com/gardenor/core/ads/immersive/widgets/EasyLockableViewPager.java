/*
 * Wraps BlockableViewPager so the immersive code locks paging through setPagingLocked, which
 * forwards the flag unchanged to setPagingBlocked. The two constructors serve creation from code
 * and inflation from XML.
 */
package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.gardenor.util.view.BlockableViewPager;

/**
 * A view pager whose paging by swipe can be locked.
 */
public class EasyLockableViewPager extends BlockableViewPager {

    public EasyLockableViewPager(Context context) {
        super(context);
    }

    public EasyLockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param locked {@code true} to stop paging by swipe
     */
    public void setPagingLocked(boolean locked) {
        setPagingBlocked(locked);
    }
}

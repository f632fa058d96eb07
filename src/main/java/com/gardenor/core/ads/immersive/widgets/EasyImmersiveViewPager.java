/*
 * Adds only the two view constructors, one for code and one for XML inflation, to the lockable
 * pager; locking goes through the inherited setPagingLocked.
 */
package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal pager of the immersive screen; its paging is locked while a panel shows its
 * second vertical level.
 */
public class EasyImmersiveViewPager extends EasyLockableViewPager {

    public EasyImmersiveViewPager(Context context) {
        super(context);
    }

    public EasyImmersiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

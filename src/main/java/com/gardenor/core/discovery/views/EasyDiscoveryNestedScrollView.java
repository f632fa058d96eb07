/*
 * A NestedScrollView that reports its visible bottom edge and its scroll direction to an
 * EasyDiscoveryDelegate. The delegate is created on first use and initialised in the constructor
 * with the starting bottom and the XML attributes. After that, scroll and size changes push a
 * fresh bottom, scroll changes also pass the direction, and configuration changes are passed on.
 */
package com.gardenor.core.discovery.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.gardenor.core.discovery.delegates.EasyDiscoveryDelegate;

public class EasyDiscoveryNestedScrollView extends NestedScrollView {

    private EasyDiscoveryDelegate mEasyDiscoveryDelegate;

    public EasyDiscoveryNestedScrollView(final Context context) {
        this(context, null);
    }

    public EasyDiscoveryNestedScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyDiscoveryNestedScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Uses getEasyDelegate rather than the field because the delegate does not exist yet;
        // before layout the height is 0, so the first bottom is scrollY minus the top padding.
        getEasyDelegate().init(this, computeBottom(), attrs);
    }

    private synchronized EasyDiscoveryDelegate getEasyDelegate() {
        if (mEasyDiscoveryDelegate == null) {
            mEasyDiscoveryDelegate = new EasyDiscoveryDelegate();
        }
        return mEasyDiscoveryDelegate;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getEasyDelegate().setBottom(computeBottom());
        // oldt < t means the offset grew, i.e. the user scrolled down; a move from scrollY 100 to
        // 140 passes true.
        getEasyDelegate().onScroll(oldt < t);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getEasyDelegate().onConfigurationChanged();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (getEasyDelegate() != null) {
            // A resize moves the visible bottom even when nothing has scrolled, so it is
            // recomputed here.
            getEasyDelegate().setBottom(computeBottom());
        }
    }

    /**
     * Bottom of the visible window in content coordinates, less the top padding: scrollY 300,
     * height 800 and padding 16 give 1084.
     */
    private int computeBottom() {
        return getScrollY() + getHeight() - getPaddingTop();
    }

}

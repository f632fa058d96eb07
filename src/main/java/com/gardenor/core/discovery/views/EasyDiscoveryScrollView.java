/*
 * A StableScrollView that feeds an EasyDiscoveryDelegate with its visible bottom edge and its
 * scroll direction. Both styled constructors initialise the delegate with the starting bottom and
 * the XML attributes. After that, scroll and size changes push a fresh bottom, scroll changes also
 * report whether the user scrolled down, and configuration changes are passed on.
 */
package com.gardenor.core.discovery.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.gardenor.core.discovery.delegates.EasyDiscoveryDelegate;
import com.gardenor.util.view.StableScrollView;

public class EasyDiscoveryScrollView extends StableScrollView {

    private EasyDiscoveryDelegate mEasyDiscoveryDelegate;

    /**
     * Creates the delegate on first use while holding this view's lock, so only one instance is
     * ever made and later calls return the same one.
     */
    private EasyDiscoveryDelegate getEasyDelegate() {
        synchronized (this) {
            if (mEasyDiscoveryDelegate == null) {
                mEasyDiscoveryDelegate = new EasyDiscoveryDelegate();
            }
            return mEasyDiscoveryDelegate;
        }
    }

    public EasyDiscoveryScrollView(Context context) {
        this(context, null);
    }

    public EasyDiscoveryScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyDiscoveryScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getEasyDelegate().init(this, computeBottom(), attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EasyDiscoveryScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // This constructor does not chain to the three-argument one, so it makes the same init
        // call itself.
        getEasyDelegate().init(this, computeBottom(), attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        getEasyDelegate().setBottom(computeBottom());
        // true when the scroll offset grew, meaning a scroll down; going from 40 to 10 passes
        // false.
        getEasyDelegate().onScroll(oldt < t);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getEasyDelegate().onConfigurationChanged();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (getEasyDelegate() != null) {
            getEasyDelegate().setBottom(computeBottom());
        }
    }

    private int computeBottom() {
        // Visible bottom in content coordinates minus the top padding; scrollY 0, height 600 and
        // padding 24 give 576.
        return getScrollY() + getHeight() - getPaddingTop();
    }

}

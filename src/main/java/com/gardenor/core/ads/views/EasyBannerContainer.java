/*
 * Abstract FrameLayout base for banner ad containers. Subclasses load banners and report to an
 * EasyBannerListener, and they provide their own teardown through onDestroy and close.
 */
package com.gardenor.core.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gardenor.core.ads.interfaces.EasyBannerListener;

public abstract class EasyBannerContainer extends FrameLayout {
    public EasyBannerContainer(final Context context) {
        super(context);
    }

    public EasyBannerContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyBannerContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The varargs data is passed untyped, and each subclass decides what it expects to find there.
     */
    public abstract void loadBanners(final EasyBannerListener listener, final Object... data);

    public abstract void onDestroy();

    public abstract void close();
}

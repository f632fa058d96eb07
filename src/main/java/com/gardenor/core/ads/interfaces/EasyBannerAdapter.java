/*
 * Base for banner adapters that are chosen by runtime type checks: handlesBanner and handlesArgs
 * test a view and an argument object against the class tokens given to the constructor. A subclass
 * whose checks match is then asked to loadBanner with a listener. closeBanner hides the view with
 * GONE, and the configuration and destroy hooks do nothing unless overridden.
 */
package com.gardenor.core.ads.interfaces;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class EasyBannerAdapter<V extends View, A> {

    protected Class<V> mBannerClass;
    protected Class<A> mArgsClass;

    protected EasyBannerAdapter(@NonNull Class<V> bannerClass, @NonNull Class<A> argsClass) {
        mBannerClass = bannerClass;
        mArgsClass = argsClass;
    }

    /**
     * Class.isInstance is false for null, so a null banner is never handled.
     */
    public boolean handlesBanner(View banner) {
        return mBannerClass.isInstance(banner);
    }

    public boolean handlesArgs(Object args) {
        return mArgsClass.isInstance(args);
    }

    public abstract void loadBanner(@NonNull V banner, @NonNull A args, EasyBannerListener listener);

    public void closeBanner(V banner) {
        banner.setVisibility(View.GONE);
    }

    public void onConfigurationChanged(V banner, Configuration config) {
        // Does nothing by default
    }

    public void onDestroy(V banner) {
        // Does nothing by default
    }
}

/*
 * Base for native ad loaders. Each subclass names the argument class it accepts; handlesArgs tests
 * an object against that class, and loadNativeAd reports the result through a listener.
 */
package com.gardenor.core.ads.easy.nativead;

import androidx.annotation.NonNull;

public abstract class EasyNativeAdAdapter<T, U> {

    protected Class<U> mArgsClass;

    public EasyNativeAdAdapter(Class<U> argsClass) {
        mArgsClass = argsClass;
    }

    public boolean handlesArgs(Object args) {
        return mArgsClass.isInstance(args);
    }

    public abstract void loadNativeAd(@NonNull U unifiedNativeAdArgs, EasyNativeAdListener<T> listener);
}

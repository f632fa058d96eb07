/*
 * Implementations decide for each link whether they open it themselves. The interface also holds
 * reflective access to a private field of the Smart ad view, looked up once when the interface
 * loads, so code can set the view's opened flag.
 */
package com.gardenor.core.ads.smart.interfaces;

import com.smartadserver.android.library.ui.SASAdView;

import java.lang.reflect.Field;

/**
 * Lets the app take over the links that a Smart ad view opens.
 *
 * @param <T> the ad view type
 */
public interface EasySASAdClickHandler<T> {

    /**
     * The ad view's "opened" flag, set by a handler that opens a link itself; null when the SDK
     * has no such field.
     */
    Field AD_WAS_OPENED = findAdWasOpenedField();

    /**
     * @return true when this handler opened the link itself (after calling
     * {@link IEasyCustomSASAdView#beforeOpen()}), false to let the ad view open it
     */
    boolean shouldOverrideLink(T adView, String url, boolean usingMraid);

    private static Field findAdWasOpenedField() {
        try {
            // Access refused by a security manager also gives null, not only a missing field.
            Field field = SASAdView.class.getDeclaredField("mAdWasOpened");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException | SecurityException e) {
            return null;
        }
    }
}

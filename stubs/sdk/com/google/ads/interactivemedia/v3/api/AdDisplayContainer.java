// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// the container is kept and never shows anything.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

/**
 * The view group ads would be shown in.
 */
public class AdDisplayContainer {
    private ViewGroup adContainer;

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}

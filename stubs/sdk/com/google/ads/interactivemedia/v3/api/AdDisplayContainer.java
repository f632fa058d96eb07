// Stand-in for the old IMA SDK's AdDisplayContainer (not served here).
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

/**
 * Where ads would be shown.
 */
public class AdDisplayContainer {

    private ViewGroup mAdContainer;

    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }
}

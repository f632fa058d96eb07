// Stand-in for the Smart AdServer SDK's SASNativeAdMediaView (vendor-hosted, not served here).
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Media view of a native ad; with no ad it plays nothing and sends no video event.
 */
public class SASNativeAdMediaView extends FrameLayout {

    private final List<SASAdView.OnVideoEventListener> mVideoEventListeners = new ArrayList<>();

    public SASNativeAdMediaView(Context context) {
        super(context);
    }

    public SASNativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addVideoEventListener(SASAdView.OnVideoEventListener listener) {
        mVideoEventListeners.add(listener);
    }
}

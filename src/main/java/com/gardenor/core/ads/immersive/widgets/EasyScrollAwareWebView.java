/*
 * Overrides the view's scroll hook so that each scroll change is forwarded to a single listener
 * after the web view has handled it. Setting a new listener replaces the previous one, and setting
 * null stops the forwarding.
 */
package com.gardenor.core.ads.immersive.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that tells a listener when its content scrolls.
 */
public class EasyScrollAwareWebView extends WebView {

    /**
     * Told of every scroll of the web view, with the new and the old scroll positions.
     */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener mOnScrollListener;

    public EasyScrollAwareWebView(Context context) {
        super(context);
    }

    public EasyScrollAwareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the web view's own scroll handling is done before the
        // listener sees the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

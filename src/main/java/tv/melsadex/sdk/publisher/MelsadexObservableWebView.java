package tv.melsadex.sdk.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Object used to add callback to a webView, especially onScroll listener
 * (To be attached with MelsadexAd.getWebViewScrollListener())
 */
public class MelsadexObservableWebView extends WebView {

    /**
     * Uses the given context so dialogs and popups opened by the page have a window.
     */
    public MelsadexObservableWebView(Context context) {
        super(context);

    }

    public MelsadexObservableWebView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public MelsadexObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrollChangedCallback scrollChangedCallback;

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // The callback is optional. Scrolling works normally without it.
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(left, top);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollChangedCallback;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallbackListener) {
        this.scrollChangedCallback = onScrollChangedCallbackListener;
    }

    public static interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
}

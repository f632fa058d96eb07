/*
 * Carries calls both ways between native code and the publisher page. Commands go out as
 * JavaScript through evaluateJavascript, posted to the main thread. Page callbacks arrive on the
 * bridge object and are posted again to the main thread before they reach the listener. setup must
 * run before the page can call back. clean removes the bridge and drops the WebView and the
 * listener, after which commands and notifications are ignored. The placeholder's content offsets,
 * stored on each update, turn scroll events into its position on screen.
 */
package tv.melsadex.sdk.adContent.views.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import tv.melsadex.sdk.adContent.views.WebViewAdContentView;
import tv.melsadex.sdk.publisher.MelsadexConfiguration;
import tv.melsadex.sdk.publisher.MelsadexObservableWebView;
import tv.melsadex.sdk.publisher.MelsadexWebViewClientListener;

/**
 * Places the ad in a publisher WebView through its page. The page's slot script, reached as
 * window.melsadexSlot, inserts, shows and hides a placeholder over which the ad view is laid, and
 * reports back through this object, added to the WebView as the "MelsadexBridge" interface. A
 * page without that script never reports ready, so no ad is placed in it. The publisher keeps its
 * own WebViewClient and forwards its page events here.
 */
public class NativeWebViewProxy implements MelsadexObservableWebView.OnScrollChangedCallback,
        MelsadexWebViewClientListener, MelsadexJavascriptInterface {

    public static final String BRIDGE_NAME = "MelsadexBridge";

    /**
     * Lets each event be queued as one deferred call on whichever listener is set when it runs.
     */
    private interface ListenerCall {
        void on(NativeViewProxyListener listener);
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, and WebView and view calls
     * belong on the main thread, so both directions go through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final float density;
    @Nullable
    private WebView webView;
    @Nullable
    private NativeViewProxyListener listener;
    @Nullable
    private String selector;
    private float ratio;
    private int headerFooterHeight;
    // Placeholder offsets in the WebView content, in pixels
    private int contentLeft;
    private int contentTop;

    public NativeWebViewProxy(WebView webView, WebViewAdContentView adContentView, MelsadexConfiguration configuration,
                              @Nullable WebViewClient publisherClient) {
        this.webView = webView;
        this.listener = adContentView;
        density = webView.getResources().getDisplayMetrics().density;
    }

    public void setProxyListener(NativeViewProxyListener listener) {
        this.listener = listener;
    }

    /**
     * CSS selector of the page element after which the placeholder goes.
     */
    public void setSelector(String selector) {
        this.selector = selector;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setup() {
        if (webView != null) {
            // Page JavaScript sees the interface only from the next page load on, so setup belongs
            // before the page is loaded.
            webView.addJavascriptInterface(this, BRIDGE_NAME);
        }
    }

    public void reset() {
        command("reset()");
    }

    /**
     * @param headerFooterHeight height around the media, in CSS pixels
     */
    public void setRatio(float ratio, int headerFooterHeight) {
        this.ratio = ratio;
        this.headerFooterHeight = headerFooterHeight;
    }

    public void insertPlaceholder() {
        // JSONObject.quote escapes the selector into a quoted string literal, so quotes inside it
        // cannot end the argument. With ratio 1.5 and height 80 the call is
        // insert("#story",1.5,80).
        command("insert(" + JSONObject.quote(selector) + "," + ratio + "," + headerFooterHeight + ")");
    }

    public void updatePlaceholder(int headerFooterHeight) {
        // Stores the new height so that a later insert uses it too.
        this.headerFooterHeight = headerFooterHeight;
        command("update(" + ratio + "," + headerFooterHeight + ")");
    }

    public void showPlaceholder(int durationMs) {
        command("show(" + durationMs + ")");
    }

    public void hidePlaceholder(int durationMs) {
        command("hide(" + durationMs + ")");
    }

    public void removePlaceholder() {
        command("remove()");
    }

    public void setMaxHeight(int maxHeight) {
        command("setMaxHeight(" + maxHeight + ")");
    }

    public void clean() {
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE_NAME);
        }
        // With both fields nulled, later commands are not sent and queued notifications find no
        // listener.
        webView = null;
        listener = null;
    }

    private void command(String call) {
        // Captures the WebView now, so a clean before the post runs cannot null it under the
        // posted call.
        final WebView target = webView;
        if (target != null) {
            // The guard skips the call when the page has no slot script instead of raising an
            // error in the page; no result is read back.
            mainHandler.post(() -> target.evaluateJavascript("window.melsadexSlot && melsadexSlot." + call + ";", null));
        }
    }

    /**
     * Calls the listener on the main thread, if there is one by then.
     */
    private void notifyListener(ListenerCall call) {
        mainHandler.post(() -> {
            // Checked when the post runs, not when it is queued, so events that arrive after clean
            // are dropped.
            if (listener != null) {
                call.on(listener);
            }
        });
    }

    private int px(int cssPixels) {
        // Rounds to the nearest pixel: 100 CSS pixels at density 2.75 give 275.
        return Math.round(cssPixels * density);
    }

    @Override
    public void onScroll(int left, int top) {
        if (listener != null) {
            // Gives the placeholder's position in the visible area: a stored content top of 1200
            // with a scroll of 900 gives 300.
            listener.onWebViewScroll(contentLeft - left, contentTop - top, left, top);
        }
    }

    @Override
    public void onPageStarted(String url) {
        notifyListener(NativeViewProxyListener::onUrlChanged);
    }

    @Override
    public void onScaleChanged(float oldScale, float newScale) {
        notifyListener(NativeViewProxyListener::onScaleChanged);
    }

    @Override
    @JavascriptInterface
    public void jsReady() {
        notifyListener(NativeViewProxyListener::onJsReady);
    }

    /**
     * Offsets from the top left of the WebView, size of the placeholder.
     */
    @Override
    @JavascriptInterface
    public void placeholderUpdated(final int left, final int top, final int width, final int height) {
        notifyListener(proxyListener -> {
            if (webView != null) {
                // Adds the current scroll to the viewport offsets from the page, giving content
                // offsets that stay fixed while scrolling. This runs on the main thread, where the
                // WebView can be read.
                contentLeft = px(left) + webView.getScrollX();
                contentTop = px(top) + webView.getScrollY();
            }
            proxyListener.onPlaceholderUpdated(px(left), px(top), px(width), px(height));
        });
    }

    @Override
    @JavascriptInterface
    public void placeholderStartShow() {
        notifyListener(NativeViewProxyListener::onPlaceholderStartShow);
    }

    @Override
    @JavascriptInterface
    public void placeholderStartHide() {
        notifyListener(NativeViewProxyListener::onPlaceholderStartHide);
    }

    @Override
    @JavascriptInterface
    public void noSlotAvailable() {
        notifyListener(NativeViewProxyListener::onNoSlotAvailable);
    }
}

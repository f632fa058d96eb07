/*
 * Receiver of NativeWebViewProxy's events. Every event except onWebViewScroll is posted to the
 * main thread and dropped if the proxy has no listener by then. onWebViewScroll is called directly
 * from the proxy's scroll callback.
 */
package tv.melsadex.sdk.adContent.views.webview;

/**
 * Callbacks of a {@link NativeWebViewProxy} about the placeholder in the publisher's page.
 */
public interface NativeViewProxyListener {

    void onJsReady();

    /**
     * Offsets and size in pixels of the placeholder in the WebView content.
     */
    void onPlaceholderUpdated(int left, int top, int width, int height);

    void onPlaceholderStartShow();

    void onPlaceholderStartHide();

    /**
     * @param x  left of the placeholder on the WebView
     * @param y  top of the placeholder on the WebView
     * @param x2 horizontal scroll of the WebView
     * @param y2 vertical scroll of the WebView
     */
    void onWebViewScroll(int x, int y, int x2, int y2);

    void onNoSlotAvailable();

    void onUrlChanged();

    void onScaleChanged();
}

/*
 * Methods the page script calls on the bridge; NativeWebViewProxy implements them and passes each
 * one on to its NativeViewProxyListener on the main thread.
 */
package tv.melsadex.sdk.adContent.views.webview;

/**
 * The calls the publisher's page makes about the ad placeholder, once this interface is added to
 * its WebView. Sizes and offsets are in CSS pixels.
 */
public interface MelsadexJavascriptInterface {

    void jsReady();

    void placeholderUpdated(int left, int top, int width, int height);

    void placeholderStartShow();

    void placeholderStartHide();

    void noSlotAvailable();
}

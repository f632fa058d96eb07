/*
 * NativeWebViewProxy implements it and turns both calls into listener events, ignoring the URL and
 * scale values.
 */
package tv.melsadex.sdk.publisher;

/**
 * The WebViewClient events a publisher forwards for an ad placed in its WebView.
 */
public interface MelsadexWebViewClientListener {

    void onPageStarted(String url);

    void onScaleChanged(float oldScale, float newScale);
}

// Stand-in for the Outbrain SDK's OBWebView (vendor-hosted, not served here).
package com.outbrain.OBSDK.CustomWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view that opens paid recommendations; the stand-in is a plain web view.
 */
public class OBWebView extends WebView {

    public OBWebView(Context context) {
        super(context);
    }

    public OBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

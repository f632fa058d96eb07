/*
 * Shows one web page in a fragment. getInstance hands the URL to a new fragment through
 * BundleManager, and onCreate reads it back into mUri, so the fragment has to be built through
 * getInstance for onCreate to find a URL. onCreateView inflates the layout, attaches a client that
 * shows the progress bar while a page loads, enables JavaScript and then loads mUri.
 */
package com.galbelix.home.fragments.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;

public class WebViewFragment extends BaseFragment {

    /**
     * Shows the progress bar when a page starts loading and hides it when loading finishes, so it
     * needs mProgressBar to be assigned before any page starts.
     */
    private WebViewClient loadingWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    };

    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected String mUri;

    public static Fragment getInstance(@NonNull String uri) {
        WebViewFragment fragment = new WebViewFragment();
        new BundleManager().attachString(uri).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUri = new BundleManager().from(this).extractString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings_webview, container, false);

        mWebView = root.findViewById(R.id.webview);
        mWebView.setWebViewClient(loadingWebViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mProgressBar = root.findViewById(R.id.progressbar);

        // Loading starts only after mProgressBar is assigned, so the client's callbacks never meet
        // a null progress bar.
        mWebView.loadUrl(mUri);

        return root;
    }
}

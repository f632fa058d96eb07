package com.gardenor.core.ads.immersive.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gardenor.core.R;
import com.gardenor.core.ads.immersive.model.Skin;
import com.gardenor.core.ads.immersive.widgets.EasyScrollAwareWebView;

import java.util.Collections;
import java.util.Map;

public class EasyImmersiveWebViewFragment extends EasyImmersiveChildFragment implements EasyScrollAwareWebView.OnScrollListener {
    private static final String TAG = "ImmersiveWebViewFrag";
    /**
     * The argument key is "uri", not the video page's "url".
     */
    private static final String URL = "uri";
    private static final String OPEN_OUTSIDE_PREFIX = "out://";
    private EasyScrollAwareWebView mWebview;
    private MenuItem mBackMenuItem;
    private boolean mLoaded;

    public static EasyImmersiveWebViewFragment newInstance(int adId, Skin skin, int position, String url) {
        Bundle args = getBundle(adId, skin, position);
        args.putString(URL, url);

        EasyImmersiveWebViewFragment fragment = new EasyImmersiveWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.easy_fragment_immersive_webview, container, false);

        Toolbar toolbar = root.findViewById(R.id.easy_toolbar);
        // Colors the toolbar as soon as it is inflated; styleToolbar later sets the same color
        // again and adds the icons and menu.
        toolbar.setBackgroundColor(mSkin.getBackgroundColor());

        final String toLoad = getArguments().getString(URL);
        mWebview = root.findViewById(R.id.easy_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updateBackMenuItem();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only an exact text match with the start URL counts, so if the page finishes
                // under another URL, mLoaded stays false and each show reloads it.
                if (TextUtils.equals(url, toLoad)) {
                    mLoaded = true;
                }
                updateBackMenuItem();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The older callback treats every load as a GET with no headers, so both callbacks
                // reach the same decision method.
                return shouldOverrideUrlLoading(view, "GET", url == null ? null : Uri.parse(url),
                        Collections.<String, String>emptyMap());
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request == null ? null
                        : request.getMethod(), request == null ? null : request.getUrl(), request == null
                        ? null : request.getRequestHeaders());
            }

            private boolean shouldOverrideUrlLoading(WebView view, String method, Uri url,
                                                     Map<String, String> headers) {
                if ("GET".equalsIgnoreCase(method) && url != null && !TextUtils.isEmpty(url.toString())) {
                    if (url.toString().startsWith(OPEN_OUTSIDE_PREFIX)) {
                        Uri realUrl = Uri.parse(url.toString().substring(OPEN_OUTSIDE_PREFIX.length()));
                        if (realUrl.isHierarchical()) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndNormalize(realUrl);
                                startActivity(intent);
                                return true;
                            } catch (ActivityNotFoundException e) {
                                Log.w(TAG, "Unable to open outgoing webpage", e);
                            }
                        }
                    }
                }

                return false;
            }
        });
        mWebview.setOnScrollListener(this);
        mWebview.loadUrl(toLoad);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The click is consumed only when there is history to go back to.
                    if (mWebview != null && mWebview.canGoBack()) {
                        mWebview.goBack();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);

        // Retries the start URL on each show until one load of it has finished.
        if (visible && !mLoaded) {
            mWebview.loadUrl(getArguments().getString(URL));
        }
    }

    @Override
    protected void styleToolbar() {
        super.styleToolbar();

        // Runs only when the base found a toolbar, so without one there is no menu and
        // mBackMenuItem stays null.
        mToolbar.inflateMenu(R.menu.easy_immersive);
        mBackMenuItem = mToolbar.getMenu().findItem(R.id.easy_webview_back);
        // Same color rule as the close icon: a "black" skin gets the white arrow.
        mBackMenuItem.setIcon("black".equalsIgnoreCase(mSkin.getColor())
                ? R.drawable.ic_arrow_back_white_24dp
                : R.drawable.ic_arrow_back_black_24dp);

        updateBackMenuItem();
    }

    private void updateBackMenuItem() {
        if (mBackMenuItem != null && mWebview != null) {
            // Hidden on the start page even when history exists; shown only after navigating
            // elsewhere with history to go back to.
            mBackMenuItem.setVisible(!TextUtils.equals(mWebview.getOriginalUrl(), getArguments().getString(URL))
                    && mWebview.canGoBack());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the vertical offset; any value above zero locks the vertical pager.
        onVerticalScrollChanged(t);
    }
}

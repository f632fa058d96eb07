/*
 * Fills the EasyOutBrainActivity screen with a web page. onCreateView inflates the layout, builds
 * a web view in code and puts it at index 0 of the container. onViewCreated then loads the URL
 * from the activity's intent. The EASY_USE_OBWEBVIEW extra picks an OBWebView or a plain WebView
 * with JavaScript on. A chrome client hides the layout's progress bar once loading reports full
 * progress.
 */
package com.gardenor.core.outbrain.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.outbrain.OBSDK.CustomWebView.OBWebView;
import com.gardenor.core.R;
import com.gardenor.core.base.fragments.EasyBaseFragment;
import com.gardenor.core.outbrain.activities.EasyOutBrainActivity;

public class EasyOutBrainFragment extends EasyBaseFragment {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static EasyOutBrainFragment getInstance() {
        return new EasyOutBrainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.easy_outbrain_fragment, container, false);

        mProgressBar = view.findViewById(R.id.progress_bar);

        mWebView = getWebView();

        ViewGroup easySimpleFragment = view.findViewById(R.id.easy_simple_fragment_container);
        // Index 0 makes the web view the container's first child, so views the layout already
        // holds there are drawn above it.
        easySimpleFragment.addView(mWebView, 0);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so mWebView is already set; the URL is the one
        // stored by EasyOutBrainActivity.addExtra.
        mWebView.loadUrl(getActivity().getIntent().getStringExtra(EasyOutBrainActivity.EASY_URL_KEY));
    }

    public WebView getWebView() {
        WebView webView;

        // The flag defaults to false, so an intent without it gets a plain WebView.
        if (getActivity().getIntent().getBooleanExtra(EasyOutBrainActivity.EASY_USE_OBWEBVIEW, false)) {
            webView = new OBWebView(getContext());
        } else {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
        }

        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new OutBrainWebViewClient());

        return webView;
    }

    public class OutBrainWebViewClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only an exact value of 100 hides the bar, and nothing here shows it again for later
            // loads.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
}

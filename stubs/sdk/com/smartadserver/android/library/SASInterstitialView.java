// Stand-in for the Smart AdServer SDK's SASInterstitialView (vendor-hosted, not served here).
package com.smartadserver.android.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.smartadserver.android.library.ui.SASAdView;

/**
 * Interstitial ad view of the stand-in SDK: it never gets an ad.
 */
public class SASInterstitialView extends SASAdView {

    private ViewGroup mExpandParentContainer;

    public SASInterstitialView(Context context) {
        super(context);
    }

    public SASInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandParentContainer(ViewGroup container) {
        mExpandParentContainer = container;
    }
}

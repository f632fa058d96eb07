// Stand-in for the Smart AdServer SDK's SASBannerView (vendor-hosted, not served here).
package com.smartadserver.android.library;

import android.content.Context;
import android.util.AttributeSet;

import com.smartadserver.android.library.ui.SASAdView;

/**
 * Banner ad view of the stand-in SDK: it never gets an ad.
 */
public class SASBannerView extends SASAdView {

    public SASBannerView(Context context) {
        super(context);
    }

    public SASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the Smart AdServer SDK's SASNativeAdPlacement (vendor-hosted, not served here).
package com.smartadserver.android.library.model;

/**
 * Where a native ad is asked for.
 */
public class SASNativeAdPlacement {

    private final String mBaseUrl;
    private final int mSiteId;
    private final String mPageId;
    private final int mFormatId;
    private final String mTarget;

    public SASNativeAdPlacement(String baseUrl, int siteId, String pageId, int formatId, String target) {
        mBaseUrl = baseUrl;
        mSiteId = siteId;
        mPageId = pageId;
        mFormatId = formatId;
        mTarget = target;
    }
}

// Stand-in for the old IMA SDK's AdsRequest (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad request: the ad tag url and where the ad would be shown.
 */
public class AdsRequest {

    private String mAdTagUrl;
    private AdDisplayContainer mAdDisplayContainer;

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        mAdDisplayContainer = container;
    }
}

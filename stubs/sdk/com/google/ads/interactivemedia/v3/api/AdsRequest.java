// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// a request only keeps what it was given.
package com.google.ads.interactivemedia.v3.api;

/**
 * An ads request: the ad tag URL and the container.
 */
public class AdsRequest {
    private String adTagUrl;
    private AdDisplayContainer adDisplayContainer;

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public String getAdTagUrl() {
        return adTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
        this.adDisplayContainer = adDisplayContainer;
    }
}

// Stand-in for the old IMA SDK's AdsManagerLoadedEvent (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * Ads loaded for a request; the stand-in never loads any.
 */
public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}

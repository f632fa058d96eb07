// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// the event that would hand over an AdsManager, never raised.
package com.google.ads.interactivemedia.v3.api;

/**
 * Carries the loaded AdsManager.
 */
public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}

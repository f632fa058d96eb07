// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// the manager of loaded ads, never created since no ad loads.
package com.google.ads.interactivemedia.v3.api;

/**
 * Plays the loaded ads.
 */
public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void pause();

    void resume();

    void destroy();

    Ad getCurrentAd();
}

// Stand-in for the old IMA SDK's AdsManager (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * Plays loaded ads; the stand-in never loads any.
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

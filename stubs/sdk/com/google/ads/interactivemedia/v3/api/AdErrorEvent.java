// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// the event carrying an AdError.
package com.google.ads.interactivemedia.v3.api;

/**
 * An error event and its listener.
 */
public interface AdErrorEvent {

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }

    AdError getError();
}

// Stand-in for the old IMA SDK API (com.google.ads.interactivemedia.v3.api), not served here:
// ad events, never raised since no ad loads.
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad playback event, its types and its listener.
 */
public interface AdEvent {

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    enum AdEventType {
        LOADED,
        STARTED,
        FIRST_QUARTILE,
        MIDPOINT,
        THIRD_QUARTILE,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        ALL_ADS_COMPLETED,
        CLICKED,
        SKIPPED
    }

    AdEventType getType();

    Ad getAd();
}

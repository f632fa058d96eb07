// Stand-in for the old IMA SDK's AdEvent (not served here).
package com.google.ads.interactivemedia.v3.api;

/**
 * An ad playback event; the stand-in sends none.
 */
public interface AdEvent {

    /** Told of ad playback events. */
    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    /** Kinds of ad playback events. */
    enum AdEventType {
        LOADED, STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED,
        CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED, CLICKED, SKIPPED
    }

    AdEventType getType();

    Ad getAd();
}

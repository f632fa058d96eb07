/*
 * Names the Localytics summary event and the bundle key carrying its video summary.
 */
package com.gardenor.webediads.player.models.tags.loca;

public enum LocalyticsEvent {
    SUMMARY;

    public static final String WEBEDIADS_BUNDLE_VIDEO_SUMMARY = "WEBEDIADS_BUNDLE_VIDEO_SUMMARY";
}

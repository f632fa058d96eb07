/*
 * Names the Krux tagging events and the bundle keys under which a summary and an ad id are passed.
 */
package com.gardenor.webediads.player.models.tags.krux;

public enum KruxEvent {
    SUMMARY,PREROLL_CLICKED,PREROLL_START, POSTROLL_START;

    public static final String WEBEDIADS_BUNDLE_KRUX_SUMMARY = "WEBEDIADS_BUNDLE_KRUX_SUMMARY";
    public static final String WEBEDIADS_BUNDLE_KRUX_AD_ID = "WEBEDIADS_BUNDLE_KRUX_AD_ID";
}

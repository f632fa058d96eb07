/*
 * Stores Google Analytics custom dimension values in a sparse array whose keys are dimension ids
 * read from the global PlayerParams configuration, not fixed constants. Each dimension has a
 * getter, a putter and usually a has-check, all built the same way: check that ids are configured,
 * check that this particular id exists, then read or write at that id. When either check fails,
 * writes are dropped silently and reads give UNKNOWN_VALUE, so callers can store every value
 * unconditionally and let the configuration decide what is kept.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.util.SparseArray;

import com.gardenor.webediads.player.models.PlayerParams;

public class CustomDimensions extends SparseArray<String> {
    /**
     * Null, so a missing key, an unconfigured id and an explicitly stored null all look the same
     * to the getters and has-checks.
     */
    public final static String UNKNOWN_VALUE = null;

    // Titre de la vidéo (metadata title)
    public String getVideoTitle() {
        // Both checks run before get so an id is never asked for when the configuration lacks it;
        // the default argument yields null when nothing was stored under that id.
        return hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoTitleId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoTitleId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putVideoTitle(String videoTitle) {
        // The id is looked up again on every call, so the value is stored under whatever id the
        // configuration holds at that moment.
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoTitleId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoTitleId(), videoTitle);
        }
    }

    public boolean hasVideoTitle() {
        // Comparing references with null works here because UNKNOWN_VALUE is null; storing null
        // through putVideoTitle therefore reads back as absent.
        return getVideoTitle() != UNKNOWN_VALUE;
    }

    // Flux UDS utilisé
    public String getVideoPlayingTitle() {
        return hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingTitleId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingTitleId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putVideoPlayingTitle(String videoPlayingTitle) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingTitleId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingTitleId(), videoPlayingTitle);
        }
    }

    public boolean hasVideoPlayingTitle() {
        return getVideoPlayingTitle() != UNKNOWN_VALUE;
    }

    // VAST ad unit utilisé
    public String getVastUrl() {
        return hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVastUrlId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVastUrlId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putVastUrl(String vastUrl) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVastUrlId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVastUrlId(), vastUrl);
        }
    }

    public boolean hasVastUrl() {
        return getVastUrl() != UNKNOWN_VALUE;
    }

    // Qualité vidéo lue

    public String getVideoPlayingQuality() {
        return hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingQualityId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingQualityId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putVideoPlayingQuality(String videoPlayingQuality) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasVideoPlayingQualityId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getVideoPlayingQualityId(), videoPlayingQuality);
        }
    }

    // Descriptif du crash (ex : java.lang.StringIndexOutOfBoundsException at java.lang.String.charAt native Method)
    public String getCrashDetails() {
        return hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasCrashDetailsId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getCrashDetailsId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putCrashDetails(String crashDetails) {
        if (hasCustomDimensionsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().hasCrashDetailsId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomDimensionsIds().getCrashDetailsId(), crashDetails);
        }
    }

    public boolean hasCrashDetails() {
        return getCrashDetails() != UNKNOWN_VALUE;
    }

    /**
     * Guards every accessor: both the analytics ids object and its custom dimension ids must be
     * present before any per-dimension id is consulted.
     */
    protected boolean hasCustomDimensionsIds() {
        return PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomDimensionsIds();
    }
}

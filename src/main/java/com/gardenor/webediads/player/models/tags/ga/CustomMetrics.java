/*
 * Each get and put pair checks through PlayerParams that analytics IDs, the metric ID group and
 * the field's own index are all configured, then reads or writes this SparseArray at that index.
 * Fields that are not configured read as null, and values written to them are dropped. The check
 * runs on every call, so the configuration is read from PlayerParams at the moment of each call.
 */
package com.gardenor.webediads.player.models.tags.ga;

import android.util.SparseArray;

import com.gardenor.webediads.player.models.PlayerParams;

/**
 * A SparseArray keyed by the custom metric index that PlayerParams configures for each field, the
 * numeric counterpart of CustomDimensions; an entry exists only for fields whose index is
 * configured.
 */
public class CustomMetrics extends SparseArray<Integer> {
    /**
     * Null, so a get with this default returns null both for a field that is not configured and
     * for a configured index that holds no value.
     */
    public final static Integer UNKNOWN_VALUE = null;

    // Durée de la vidéo lue (ms)
    public Integer getVideoPlayingLength() {
        // Example: with the playing-length index set to 3, putVideoPlayingLength stores at key 3,
        // and this returns that value, or null if nothing was put.
        return hasCustomMetricsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().hasVideoPlayingLengthId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPlayingLengthId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putVideoPlayingLength(int videoPlayingLength) {
        // When any level of configuration is missing, the value is dropped without notice.
        if (hasCustomMetricsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().hasVideoPlayingLengthId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPlayingLengthId(), videoPlayingLength);
        }
    }

    // Position du postroll lu (1 pour le premier)
    public Integer getVideoPostrollPosition() {
        return hasCustomMetricsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().hasVideoPostrollPositionId() ?
                get(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPostrollPositionId(), UNKNOWN_VALUE) :
                UNKNOWN_VALUE;
    }

    public void putVideoPostrollPosition(int videoPostrollPosition) {
        if (hasCustomMetricsIds() && PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().hasVideoPostrollPositionId()) {
            put(PlayerParams.getGoogleAnalyticsIds().getCustomMetricsIds().getVideoPostrollPositionId(), videoPostrollPosition);
        }
    }

    protected boolean hasCustomMetricsIds() {
        // Short-circuits, so getGoogleAnalyticsIds is called only after hasGoogleAnalyticsIds has
        // returned true.
        return PlayerParams.hasGoogleAnalyticsIds() && PlayerParams.getGoogleAnalyticsIds().hasCustomMetricsIds();
    }
}

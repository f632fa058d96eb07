/*
 * Holds two optional groups of indexes, one for custom dimensions and one for custom metrics. Each
 * group is a nested class whose setters return this and whose has methods compare an index with
 * NO_ID. The outer has methods only test whether a group is present, so callers such as
 * CustomMetrics check the group first and then the field before using an index.
 */
package com.gardenor.webediads.player.models.tags.ga;

/**
 * The Google Analytics custom dimension and custom metric indexes the host configured for the
 * player's fields. A field whose index is left at NO_ID is not sent.
 */
public class GoogleAnalyticsIds {
    /**
     * Zero is the sentinel, so index 0 can never be configured, and setting a field to 0 switches
     * it off again.
     */
    public static final int NO_ID = 0;

    /**
     * Null when no dimension indexes were given; check hasCustomDimensionsIds before using
     * getCustomDimensionsIds.
     */
    private final CustomDimensionsIds customDimensionsIds;
    /**
     * May be null in the same way; CustomMetrics checks hasCustomMetricsIds first.
     */
    private final CustomMetricsIds customMetricsIds;

    public GoogleAnalyticsIds(CustomDimensionsIds customDimensionsIds, CustomMetricsIds customMetricsIds) {
        this.customDimensionsIds = customDimensionsIds;
        this.customMetricsIds = customMetricsIds;
    }

    public CustomDimensionsIds getCustomDimensionsIds() {
        return customDimensionsIds;
    }

    public boolean hasCustomDimensionsIds() {
        return customDimensionsIds != null;
    }

    public CustomMetricsIds getCustomMetricsIds() {
        return customMetricsIds;
    }

    public boolean hasCustomMetricsIds() {
        return customMetricsIds != null;
    }

    /**
     * Custom dimension indexes, set with chained setters.
     */
    public static class CustomDimensionsIds {
        /**
         * Every index starts at NO_ID, so a new instance reports no field as configured until its
         * setter runs.
         */
        private int videoTitleId = NO_ID;
        private int videoPlayingTitleId = NO_ID;
        private int vastUrlId = NO_ID;
        private int videoPlayingQualityId = NO_ID;
        private int crashDetailsId = NO_ID;

        /**
         * Setters return this so calls can be chained, as in new
         * CustomDimensionsIds().setVideoTitleId(1).setVastUrlId(4); negative or duplicate indexes
         * are not rejected.
         */
        public CustomDimensionsIds setVideoTitleId(int id) {
            videoTitleId = id;
            return this;
        }

        public CustomDimensionsIds setVideoPlayingTitleId(int id) {
            videoPlayingTitleId = id;
            return this;
        }

        public CustomDimensionsIds setVastUrlId(int id) {
            vastUrlId = id;
            return this;
        }

        public CustomDimensionsIds setVideoPlayingQualityId(int id) {
            videoPlayingQualityId = id;
            return this;
        }

        public CustomDimensionsIds setCrashDetailsId(int id) {
            crashDetailsId = id;
            return this;
        }

        public int getVideoTitleId() {
            return videoTitleId;
        }

        /**
         * True for any value other than NO_ID, negative values included.
         */
        public boolean hasVideoTitleId() {
            return videoTitleId != NO_ID;
        }

        public int getVideoPlayingTitleId() {
            return videoPlayingTitleId;
        }

        public boolean hasVideoPlayingTitleId() {
            return videoPlayingTitleId != NO_ID;
        }

        public int getVastUrlId() {
            return vastUrlId;
        }

        public boolean hasVastUrlId() {
            return vastUrlId != NO_ID;
        }

        public int getVideoPlayingQualityId() {
            return videoPlayingQualityId;
        }

        public boolean hasVideoPlayingQualityId() {
            return videoPlayingQualityId != NO_ID;
        }

        public int getCrashDetailsId() {
            return crashDetailsId;
        }

        public boolean hasCrashDetailsId() {
            return crashDetailsId != NO_ID;
        }
    }

    /**
     * Custom metric indexes, set with chained setters.
     */
    public static class CustomMetricsIds {
        /**
         * Both start at NO_ID, and CustomMetrics skips any field whose has method returns false.
         */
        private int videoPlayingLengthId = NO_ID;
        private int videoPostrollPositionId = NO_ID;

        public CustomMetricsIds setVideoPlayingLengthId(int id) {
            videoPlayingLengthId = id;
            return this;
        }

        public CustomMetricsIds setVideoPostrollPositionId(int id) {
            videoPostrollPositionId = id;
            return this;
        }

        public int getVideoPlayingLengthId() {
            return videoPlayingLengthId;
        }

        public boolean hasVideoPlayingLengthId() {
            return videoPlayingLengthId != NO_ID;
        }

        public int getVideoPostrollPositionId() {
            return videoPostrollPositionId;
        }

        public boolean hasVideoPostrollPositionId() {
            return videoPostrollPositionId != NO_ID;
        }
    }
}

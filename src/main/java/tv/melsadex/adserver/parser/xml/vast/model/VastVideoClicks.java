/*
 * Holds the click-through url of a VAST video, which may be null, together with a fixed key for
 * click tracking.
 */
package tv.melsadex.adserver.parser.xml.vast.model;

import androidx.annotation.Nullable;

/**
 * Where a click on the video leads, and the tracking key sent on that click.
 */
public class VastVideoClicks {

    public static final String CLICK_TRACKING_KEY = "clickTracking";

    @Nullable
    private final String clickThroughUrl;

    public VastVideoClicks(@Nullable String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    @Nullable
    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    /**
     * Returns the same constant for every instance, whatever the url.
     */
    public String getClickTrackingKey() {
        return CLICK_TRACKING_KEY;
    }
}

/*
 * Lists the tracking event names of VAST linear creatives. VastAdParseResult maps names to these
 * constants with valueOf, so spelling and case must match exactly.
 */
package tv.melsadex.adserver.parser.xml.vast.model;

import tv.melsadex.adserver.parser.xml.EventType;

/**
 * Tracking events of VAST linear creatives.
 */
public enum VastTrackingEvent implements EventType {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    progress,
    mute,
    unmute,
    pause,
    resume,
    rewind,
    skip,
    close,
    expand,
    collapse,
    fullscreen,
    exitFullscreen
}

/*
 * Lists the tracking event names of display creatives, each constant spelled exactly as the event
 * string it stands for.
 */
package tv.melsadex.adserver.parser.display;

import tv.melsadex.adserver.parser.xml.EventType;

/**
 * Tracking events of display creatives.
 */
public enum DisplayTrackingEvent implements EventType {
    impression,
    visible,
    click,
    close,
    open,
    openExpand,
    skip;

    /**
     * @throws IllegalArgumentException for a name that is not an event
     */
    public static DisplayTrackingEvent fromValue(String value) {
        // Case-sensitive: the value must equal a constant name exactly, so "click" works and
        // "Click" throws.
        return valueOf(value);
    }
}

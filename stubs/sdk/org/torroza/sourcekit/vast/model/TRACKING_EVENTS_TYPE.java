// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// the linear tracking event names of VAST, as written in the "event" attribute of <Tracking>.
package org.torroza.sourcekit.vast.model;

/**
 * Linear tracking events; getValue() is the name used in the VAST document.
 */
public enum TRACKING_EVENTS_TYPE {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    rewind,
    resume,
    skip,
    closeLinear;

    public String getValue() {
        return name();
    }
}

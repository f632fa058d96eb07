/*
 * Builds an index of VAST tracking values from a list of tracking nodes. The constructor reads
 * each node's event name and text once. Progress events go into an ordered list of
 * TrackingEventProgress objects, and all other events go into a map from event name to its values.
 * The get and has methods, and the named helpers that call them with a TRACKING_EVENTS_TYPE, only
 * read that map, while getProgress exposes the progress list.
 */
package org.torroza.sourcekit.vast.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TrackingEvents {

    /**
     * Each key maps to a list with at least one entry, kept in document order; the map itself
     * gives no key order.
     */
    protected HashMap<String, List<String>> trackingEvents;
    protected List<TrackingEventProgress> trackingEventProgresses;

    public TrackingEvents(NodeList list) {

        // Both collections are created before the null check, so a null list still yields empty,
        // usable collections.
        this.trackingEvents = new HashMap<>();
        this.trackingEventProgresses = new ArrayList<>();

        if (list == null)
            return;

        for (int i = 0; i < list.getLength(); i++) {
            Node temp = list.item(i);
            // The event name comes from the attribute that VAST_DOC_ELEMENTS.vastEvent names, and
            // the node's text becomes the stored value.
            String key = temp.getAttributes().getNamedItem(VAST_DOC_ELEMENTS.vastEvent.getValue()).getNodeValue();
            String value = XmlTools.getElementValue(temp);

            // Progress value can be percentage or time
            if (key.equals(VAST_DOC_ELEMENTS.vastProgress.getValue())) {
                TrackingEventProgress trackingEventProgress = new TrackingEventProgress();
                Node offset = temp.getAttributes().getNamedItem(VAST_DOC_ELEMENTS.vastOffset.getValue());
                // A progress node without an offset attribute is dropped entirely and lands
                // neither in the list nor in the map.
                if (offset == null) {
                    continue;
                }
                String offsetValue = offset.getNodeValue();
                trackingEventProgress.setValue(value);
                trackingEventProgress.setOffset(offsetValue);

                trackingEventProgresses.add(trackingEventProgress);
            } else if (!trackingEvents.containsKey(key)) {
                List<String> values = new ArrayList<>();
                values.add(value);
                trackingEvents.put(key, values);
            } else {
                trackingEvents.get(key).add(value);
            }
        }
    }

    /**
     * Returns null, not an empty list, for a null type or for an event that had no node.
     */
    public List<String> get(TRACKING_EVENTS_TYPE type) {
        if (type == null)
            return null;
        return get(type.getValue());
    }

    public List<String> get(String key) {
        return trackingEvents.get(key);
    }

    /**
     * Checks whether tracking URLs exist for the given key
     */
    public boolean has(String key) {
        return trackingEvents.containsKey(key);
    }

    /**
     * has is true exactly when get would return a non-null list.
     */
    public boolean has(TRACKING_EVENTS_TYPE type) {
        if (type == null)
            return false;
        return has(type.getValue());
    }

    /*** Tracking events only (exclude VPAID, video clicks, impression ....) ***/
    public List<String> getStart() {
        return get(TRACKING_EVENTS_TYPE.start);
    }

    public List<String> getFirstQuartile() {
        return get(TRACKING_EVENTS_TYPE.firstQuartile);
    }

    public List<String> getMidPoint() {
        return get(TRACKING_EVENTS_TYPE.midpoint);
    }

    public List<String> getThirdQuartile() {
        return get(TRACKING_EVENTS_TYPE.thirdQuartile);
    }

    public List<String> getComplete() {
        return get(TRACKING_EVENTS_TYPE.complete);
    }

    public List<String> getMute() {
        return get(TRACKING_EVENTS_TYPE.mute);
    }

    public List<String> getUnmute() {
        return get(TRACKING_EVENTS_TYPE.unmute);
    }

    public List<String> getPause() {
        return get(TRACKING_EVENTS_TYPE.pause);
    }

    public List<String> getRewind() {
        return get(TRACKING_EVENTS_TYPE.rewind);
    }

    public List<String> getResume() {
        return get(TRACKING_EVENTS_TYPE.resume);
    }

    /**
     * The close helpers look up closeLinear.
     */
    public List<String> getClose() {
        return get(TRACKING_EVENTS_TYPE.closeLinear);
    }

    public List<String> getCreativeView() {
        return get(TRACKING_EVENTS_TYPE.creativeView);
    }

    public List<String> getSkip() {
        return get(TRACKING_EVENTS_TYPE.skip);
    }

    public boolean hasStart() {
        return has(TRACKING_EVENTS_TYPE.start);
    }

    public boolean hasFirstQuartile() {
        return has(TRACKING_EVENTS_TYPE.firstQuartile);
    }

    public boolean hasMidPoint() {
        return has(TRACKING_EVENTS_TYPE.midpoint);
    }

    public boolean hasThirdQuartile() {
        return has(TRACKING_EVENTS_TYPE.thirdQuartile);
    }

    public boolean hasComplete() {
        return has(TRACKING_EVENTS_TYPE.complete);
    }

    public boolean hasMute() {
        return has(TRACKING_EVENTS_TYPE.mute);
    }

    public boolean hasUnmute() {
        return has(TRACKING_EVENTS_TYPE.unmute);
    }

    public boolean hasPause() {
        return has(TRACKING_EVENTS_TYPE.pause);
    }

    public boolean hasRewind() {
        return has(TRACKING_EVENTS_TYPE.rewind);
    }

    public boolean hasResume() {
        return has(TRACKING_EVENTS_TYPE.resume);
    }

    public boolean hasClose() {
        return has(TRACKING_EVENTS_TYPE.closeLinear);
    }

    public boolean hasCreativeView() {
        return has(TRACKING_EVENTS_TYPE.creativeView);
    }

    public boolean hasSkip() {
        return has(TRACKING_EVENTS_TYPE.skip);
    }

    /**
     * Returns the constructor's own list, not a copy, ordered as the progress nodes appeared.
     */
    public List<TrackingEventProgress> getProgress() {
        return trackingEventProgresses;
    }

    @Override
    public String toString() {
        // Emits one key="[...]" line per map entry, separated by newlines, then the progress
        // entries' strings run together with no separator, then two newlines. For example, start
        // with [a] plus one 25% progress gives start="[a]" followed directly by
        // TrackingEventProgress{value='...', offset='25%'}.
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<Map.Entry<String, List<String>>> iterator = trackingEvents.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<String>> entry = iterator.next();
            stringBuilder.append(entry.getKey());
            stringBuilder.append('=').append('"');
            stringBuilder.append(entry.getValue());
            stringBuilder.append('"');
            if (iterator.hasNext()) {
                stringBuilder.append('\n');
            }
        }

        for (int i = 0; i < trackingEventProgresses.size(); i++) {
            stringBuilder.append(trackingEventProgresses.get(i).toString());
        }

        return stringBuilder.append('\n').append('\n').toString();
    }
}

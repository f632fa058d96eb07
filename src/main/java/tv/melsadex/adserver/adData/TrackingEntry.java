/*
 * A mutable holder filled through setters: the event name, the offset kept as an unparsed string,
 * and the list of urls.
 */
package tv.melsadex.adserver.adData;

import java.util.ArrayList;
import java.util.List;

/**
 * The urls to call for one tracking event key, with the raw offset the event was declared with.
 */
public class TrackingEntry {

    private String event;
    private String offset;
    /**
     * Created empty and never replaced. getUrls returns this live list, so callers that add to it
     * change the entry; duplicates are kept in insertion order.
     */
    private final List<String> urls = new ArrayList<>();

    public void addUrl(String url) {
        urls.add(url);
    }

    public List<String> getUrls() {
        return urls;
    }

    /**
     * Returns the value given to setEvent.
     */
    public String getName() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }
}

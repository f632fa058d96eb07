// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// the ads of an unwrapped VAST answer, as the player reads them.
package org.torroza.sourcekit.vast.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The playable ads of a VAST answer, wrappers already followed, walked with an iterator:
 * nextAd() moves to the next ad and the getters read the current one (empty lists or null when
 * there is none). Ads with id "0" are blank ads the server counts but that carry nothing to show;
 * ads without any media file are dropped when the model is built, their error URLs kept for
 * getErrorOnVAST().
 */
public class VASTModel {
    private static final String BAD_AD_ID = "0";
    private static final String[] SUPPORTED_TYPES = {"video/mp4", "video/3gpp", "video/webm", "application/x-mpegurl", "application/vnd.apple.mpegurl"};

    /**
     * True when a wrapper could not be followed (too deep, unreachable or unreadable).
     */
    public boolean isInterrupted = false;

    private final Document vastsDocument;
    private final List<Ad> ads = new ArrayList<>();
    private final List<String> errorOnVAST = new ArrayList<>();
    private final Map<Ad, PostrollAdParameters> postrollAdParametersCache = new HashMap<>();
    private int currentAdIndex = -1;

    public VASTModel(Document vastsDocument, List<Ad> allAds) {
        this.vastsDocument = vastsDocument;
        for (Ad ad : allAds) {
            if (ad.isBad() || !ad.mediaFiles.isEmpty()) {
                ads.add(ad);
            } else {
                errorOnVAST.addAll(ad.errors);
            }
        }
    }

    // ---
    // Whole answer
    // ---

    public Document getVastsDocument() {
        return vastsDocument;
    }

    public int getCountAd() {
        return ads.size();
    }

    /**
     * Error URLs of the ads dropped for having no media file (and of wrappers not followed).
     */
    public List<String> getErrorOnVAST() {
        return errorOnVAST;
    }

    public List<String> getBadAdImpression() {
        List<String> impressions = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.isBad()) {
                impressions.addAll(ad.impressions);
            }
        }
        return impressions;
    }

    /**
     * Removes the blank ads and returns how many went; the iterator keeps its current ad.
     */
    public int removeBadAd() {
        int removed = 0;
        int index = 0;
        for (Iterator<Ad> iterator = ads.iterator(); iterator.hasNext(); index++) {
            if (iterator.next().isBad()) {
                iterator.remove();
                if (index <= currentAdIndex) {
                    currentAdIndex--;
                }
                removed++;
            }
        }
        return removed;
    }

    public void clearCache() {
        postrollAdParametersCache.clear();
    }

    // ---
    // Iterator
    // ---

    public boolean hasNextAd() {
        return currentAdIndex + 1 < ads.size();
    }

    public void nextAd() {
        if (currentAdIndex < ads.size()) {
            currentAdIndex++;
        }
    }

    public boolean hasCurrentAd() {
        return currentAdIndex >= 0 && currentAdIndex < ads.size();
    }

    public int getCurrentAdIndex() {
        return currentAdIndex;
    }

    public void resetAdIterator() {
        currentAdIndex = -1;
    }

    private Ad getAd(int index) {
        return index >= 0 && index < ads.size() ? ads.get(index) : null;
    }

    private Ad current() {
        return getAd(currentAdIndex);
    }

    // ---
    // Current ad
    // ---

    public String getAdId() {
        return current() != null ? current().id : null;
    }

    public List<String> getImpressions() {
        return current() != null ? current().impressions : Collections.<String>emptyList();
    }

    public List<String> getErrorOnAd() {
        return current() != null ? current().errors : Collections.<String>emptyList();
    }

    public List<String> getClickTracking() {
        return current() != null ? current().clickTracking : Collections.<String>emptyList();
    }

    public String getClickThrough() {
        return current() != null ? current().clickThrough : null;
    }

    public TrackingEvents getTrackingEvents() {
        final List<Node> nodes = current() != null ? current().trackingNodes : Collections.<Node>emptyList();
        return new TrackingEvents(new NodeList() {
            @Override
            public Node item(int index) {
                return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
            }

            @Override
            public int getLength() {
                return nodes.size();
            }
        });
    }

    /**
     * Tracking URLs of one event of the current ad; empty when it has none.
     */
    public List<String> getTrackingEvent(TRACKING_EVENTS_TYPE type) {
        List<String> urls = getTrackingEvents().get(type);
        return urls != null ? urls : Collections.<String>emptyList();
    }

    public boolean isSkippable() {
        return getSkipOffset() != null;
    }

    /**
     * The skip offset as a time from the start of the ad (Date.getTime() in milliseconds); a
     * percentage is taken of the ad's duration. Null when the ad is not skippable.
     */
    public Date getSkipOffset() {
        Ad ad = current();
        if (ad == null || ad.skipOffset == null) {
            return null;
        }
        long offset;
        if (ad.skipOffset.endsWith("%")) {
            long duration = parseTime(ad.duration);
            try {
                double percent = Double.parseDouble(ad.skipOffset.substring(0, ad.skipOffset.length() - 1).trim());
                offset = duration < 0 ? -1 : Math.round(duration * percent / 100.0);
            } catch (NumberFormatException e) {
                offset = -1;
            }
        } else {
            offset = parseTime(ad.skipOffset);
        }
        return offset < 0 ? null : new Date(offset);
    }

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" in milliseconds, -1 when unreadable.
     */
    private static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            double seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The media file to play on this device: among the types the platform player reads (or that
     * state no type), progressive delivery first, then the width nearest the screen's, then the
     * higher bitrate. Null when none fits.
     */
    public VASTMediaFile getBestMedia(Context context) {
        Ad ad = current();
        if (ad == null) {
            return null;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        VASTMediaFile best = null;
        for (VASTMediaFile mediaFile : ad.mediaFiles) {
            if (mediaFile.getValue() == null || mediaFile.getValue().isEmpty() || !isSupported(mediaFile.getType())) {
                continue;
            }
            if (best == null || compare(mediaFile, best, screenWidth) < 0) {
                best = mediaFile;
            }
        }
        return best;
    }

    private static boolean isSupported(String type) {
        if (type == null || type.isEmpty()) {
            return true;
        }
        String lowerType = type.toLowerCase(Locale.US);
        for (String supported : SUPPORTED_TYPES) {
            if (supported.equals(lowerType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Negative when a suits the screen better than b.
     */
    private static int compare(VASTMediaFile a, VASTMediaFile b, int screenWidth) {
        boolean aProgressive = !"streaming".equalsIgnoreCase(a.getDelivery());
        boolean bProgressive = !"streaming".equalsIgnoreCase(b.getDelivery());
        if (aProgressive != bProgressive) {
            return aProgressive ? -1 : 1;
        }
        int aGap = a.getWidth() > 0 ? Math.abs(a.getWidth() - screenWidth) : Integer.MAX_VALUE;
        int bGap = b.getWidth() > 0 ? Math.abs(b.getWidth() - screenWidth) : Integer.MAX_VALUE;
        if (aGap != bGap) {
            return aGap < bGap ? -1 : 1;
        }
        return Integer.compare(b.getBitrate(), a.getBitrate());
    }

    // ---
    // Ad parameters
    // ---

    public PrerollAdParameters getPrerollAdParameters() {
        Ad ad = current();
        return ad != null && ad.adParameters != null ? new PrerollAdParameters(ad.adParameters) : null;
    }

    public PostrollAdParameters getPostrollAdParameters() {
        return getPostrollAdParameters(current());
    }

    public boolean hasAdParameters() {
        return getPostrollAdParameters() != null;
    }

    public PostrollAdParameters getNextPostrollAdParameters() {
        return getPostrollAdParameters(getAd(currentAdIndex + 1));
    }

    public boolean hasNextAdParameters() {
        return getNextPostrollAdParameters() != null;
    }

    private PostrollAdParameters getPostrollAdParameters(Ad ad) {
        if (ad == null || ad.adParameters == null) {
            return null;
        }
        PostrollAdParameters parameters = postrollAdParametersCache.get(ad);
        if (parameters == null) {
            parameters = new PostrollAdParameters(ad.adParameters);
            postrollAdParametersCache.put(ad, parameters);
        }
        return parameters;
    }

    /**
     * One ad read from its InLine element (or from a Wrapper that could not be followed), with the
     * impressions, errors and tracking of the wrappers that led to it added.
     */
    public static class Ad {
        private final String id;
        private final List<String> impressions = new ArrayList<>();
        private final List<String> errors = new ArrayList<>();
        private final List<String> clickTracking = new ArrayList<>();
        private final List<Node> trackingNodes = new ArrayList<>();
        private final List<VASTMediaFile> mediaFiles = new ArrayList<>();
        private String clickThrough;
        private String adParameters;
        private String skipOffset;
        private String duration;

        public Ad(String id, Element element) {
            this.id = id;
            read(element, true);
        }

        public void addWrapper(Element wrapper) {
            read(wrapper, false);
        }

        boolean isBad() {
            return BAD_AD_ID.equals(id);
        }

        private void read(Element element, boolean own) {
            impressions.addAll(values(element, VAST_DOC_ELEMENTS.impression));
            errors.addAll(values(element, VAST_DOC_ELEMENTS.error));
            Element linear = first(element, VAST_DOC_ELEMENTS.linear);
            if (linear == null) {
                return;
            }
            NodeList tracking = linear.getElementsByTagName(VAST_DOC_ELEMENTS.tracking.getValue());
            for (int i = 0; i < tracking.getLength(); i++) {
                trackingNodes.add(tracking.item(i));
            }
            clickTracking.addAll(values(linear, VAST_DOC_ELEMENTS.clickTracking));
            if (!own) {
                return;
            }
            clickThrough = XmlTools.getElementValue(first(linear, VAST_DOC_ELEMENTS.clickThrough));
            adParameters = XmlTools.getElementValue(first(linear, VAST_DOC_ELEMENTS.adParameters));
            duration = XmlTools.getElementValue(first(linear, VAST_DOC_ELEMENTS.duration));
            String offset = linear.getAttribute(VAST_DOC_ELEMENTS.skipOffset.getValue());
            skipOffset = offset.trim().isEmpty() ? null : offset.trim();
            NodeList media = linear.getElementsByTagName(VAST_DOC_ELEMENTS.mediaFile.getValue());
            for (int i = 0; i < media.getLength(); i++) {
                mediaFiles.add(new VASTMediaFile((Element) media.item(i)));
            }
        }

        private static Element first(Element parent, VAST_DOC_ELEMENTS name) {
            NodeList list = parent.getElementsByTagName(name.getValue());
            return list.getLength() > 0 ? (Element) list.item(0) : null;
        }

        /**
         * Non-empty texts of the named descendants.
         */
        private static List<String> values(Element parent, VAST_DOC_ELEMENTS name) {
            List<String> values = new ArrayList<>();
            NodeList list = parent.getElementsByTagName(name.getValue());
            for (int i = 0; i < list.getLength(); i++) {
                String value = XmlTools.getElementValue(list.item(i));
                if (value != null && !value.isEmpty()) {
                    values.add(value);
                }
            }
            return values;
        }
    }
}

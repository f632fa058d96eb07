/*
 * Base class for ad-response models that wrap a parsed DOM document. Subclasses supply the XPath
 * expressions for tracking and error elements and a parser that accepts or rejects event names.
 * From these, this class builds tracking entries and URL lists. getTrackingEvents groups the URLs
 * of tracking elements by event name, plus offset when one is given, into TrackingEntry objects;
 * getErrorUrls collects the text of error elements. The document field is transient, so Java
 * serialization leaves it out.
 */
package tv.melsadex.adserver.parser.xml;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.adData.TrackingEntry;
import tv.melsadex.adserver.parser.xml.utils.TrackingUtils;
import tv.melsadex.logger.ConsoleLog;

public abstract class XmlModel {

    protected transient Document    document;
    private static String           TAG = "XmlModel";
    @Nullable
    protected MediaFile mediaFile;

    public XmlModel(Document document) {
        this.document = document;
    }

    public void setMediaFile(@Nullable MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    /**
     * Used only as a check: getTrackingEvents ignores the return value and skips the element when
     * this throws IllegalArgumentException.
     */
    protected abstract EventType parseEvent(String event);

    protected abstract String getErrorXPath();

    protected abstract String getTrackingXPath();

    /**
     * Evaluates the expression against the document and collects each match's text, skipping null
     * text but keeping empty strings. It returns null when evaluation throws, for example on an
     * invalid expression.
     */
    @Nullable
    protected List<String> getUrls(String xpath) {
        final List<String> urls = new ArrayList<>();
        final XPathFactory xpathFactory = XPathFactory.newInstance();
        final XPath xpath2 = xpathFactory.newXPath();
        try {
            final NodeList nodes = (NodeList) xpath2.evaluate(xpath, this.document, XPathConstants.NODESET);

            if (nodes != null) {

                for (int i = 0; i < nodes.getLength(); i++) {

                    final Node node = nodes.item(i);

                    final String url = TrackingUtils.getText(node);

                    if (url != null) {
                        urls.add(url);
                    }
                }
            }

        } catch (final Exception e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
        return urls;
    }

    public abstract List<MediaFile> getMediaFiles();

    @Nullable
    public final HashMap<String, TrackingEntry> getTrackingEvents(@Nullable Long adWidth) {

        ConsoleLog.d(TAG, "getTrackingEvents");
        final HashMap<String, TrackingEntry> trackingEvents = new HashMap<>();
        final XPathFactory xpathFactory = XPathFactory.newInstance();
        final XPath xpath = xpathFactory.newXPath();

        try {
            final NodeList nodes = (NodeList) xpath.evaluate(getTrackingXPath(), this.document, XPathConstants.NODESET);

            if (nodes == null) {
                return trackingEvents;
            }

            int i = 0;

            for (; i < nodes.getLength(); i++) {

                final Node node = nodes.item(i);
                final NamedNodeMap attributes = node.getAttributes();
                // A Tracking element without an event attribute makes getNamedItem return null and
                // this line throw; the outer catch then returns null for the whole map.
                final String event = attributes.getNamedItem("event").getNodeValue();

                try {
                    parseEvent(event);
                }
                catch (IllegalArgumentException e) {
                    ConsoleLog.w(TAG, "Event: \"" + event + "\" is not valid. Skipping it.");
                    continue;
                }

                final String url = TrackingUtils.getText(node);

                // Elements with empty text are skipped, so they create no entry.
                if (!TextUtils.isEmpty(url)) {

                    String eventKey = event;
                    String offset = "";
                    Node offsetNode = attributes.getNamedItem("offset");

                    if (offsetNode != null) {
                        offset = offsetNode.getNodeValue();

                        if (!TextUtils.isEmpty(offset)) {
                            // Events with an offset are keyed by event name and offset
                            eventKey = event + "-" + TrackingUtils.getOffset(adWidth, offset);
                        }
                    }

                    // Repeated elements for the same key add their URLs to one entry, so three
                    // start elements give a single entry holding three URLs.
                    if (trackingEvents.containsKey(eventKey)) {

                        ConsoleLog.d(TAG, "Already saved event: \"" + eventKey + "\" adding url : " + url);
                        TrackingEntry invoke = trackingEvents.get(eventKey);
                        invoke.addUrl(url);
                    }
                    else {

                        final TrackingEntry entry = new TrackingEntry();
                        // offset is still "" when the attribute was missing, so no offset is set
                        // on the entry.
                        if(!TextUtils.isEmpty(offset))
                        {
                            entry.setOffset(offset);
                        }

                        entry.setEvent(eventKey);
                        entry.addUrl(url);
                        trackingEvents.put(eventKey, entry);
                    }
                }
            }

            return trackingEvents;
        }
        catch (final Exception e) {
            // Events collected before the failure are discarded; callers get null, not a partial
            // map.
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    public List<String> getErrorUrls() {
        ConsoleLog.d(TAG, "getErrorUrls");
        // Returns null if the subclass's expression fails to evaluate.
        return getUrls(getErrorXPath());
    }

    @Nullable
    public MediaFile getMediaFile() {
        return mediaFile;
    }
}

/*
 * Reads an inline VAST document with XPath queries. Media files are read once; the duration, skip
 * offset, parameters, impressions and click-through are read again on each call. Query failures
 * are logged and returned as null rather than thrown. The event, error and tracking hooks tell the
 * XmlModel base which event names and paths apply to VAST.
 */
package tv.melsadex.adserver.parser.xml.vast.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.EventType;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.utils.TrackingUtils;
import tv.melsadex.logger.ConsoleLog;

/**
 * Model of an inline VAST linear ad: media files, duration, skip offset, clicks, impressions and
 * the tracking of the Linear element.
 */
public class VastAdParseResult extends XmlModel {

    private static final String TAG = "VastAdParseResult";
    /**
     * Cache filled by the first successful getMediaFiles call. It stays null after a failure, so
     * the next call queries again.
     */
    private List<MediaFile> mediaFiles;

    public VastAdParseResult(Document document) {
        super(document);
    }

    @Override
    protected EventType parseEvent(String event) {
        // valueOf throws IllegalArgumentException for any name outside VastTrackingEvent, and the
        // match is case-sensitive.
        return VastTrackingEvent.valueOf(event);
    }

    @Override
    protected String getErrorXPath() {
        // Matches Error elements anywhere in the document, not only those under Linear.
        return "//Error";
    }

    @Override
    protected String getTrackingXPath() {
        return "//Linear/TrackingEvents/Tracking";
    }

    /**
     * The MediaFile elements that hold a url, read once; null when the document cannot be read.
     */
    @Override
    @Nullable
    public List<MediaFile> getMediaFiles() {
        if (mediaFiles != null) {
            return mediaFiles;
        }
        try {
            // Matches MediaFile elements at any depth of the document.
            NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//MediaFile", document, XPathConstants.NODESET);
            List<MediaFile> files = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                MediaFile mediaFile = new MediaFile();
                mediaFile.mediaFileURL = TrackingUtils.getText(node);
                // An element without text has no url to play, so it is left out of the list
                // entirely.
                if (mediaFile.mediaFileURL == null) {
                    continue;
                }
                NamedNodeMap attributes = node.getAttributes();
                mediaFile.id = attribute(attributes, "id");
                mediaFile.type = attribute(attributes, "type");
                mediaFile.apiFramework = attribute(attributes, "apiFramework");
                // A missing or non-numeric width or height becomes 0 through number.
                mediaFile.width = number(attribute(attributes, "width"));
                mediaFile.height = number(attribute(attributes, "height"));
                files.add(mediaFile);
            }
            // Assigned only after every node has been read, so a failure partway through leaves
            // nothing cached.
            mediaFiles = files;
        } catch (Exception e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
        }
        return mediaFiles;
    }

    /**
     * The ad duration as written ("HH:MM:SS" or "HH:MM:SS.mmm").
     */
    @Nullable
    public String getDuration() {
        return text("//Linear/Duration");
    }

    /**
     * The skipoffset attribute of Linear as written, such as "00:00:05" or "10%".
     * TrackingUtils.computeSkipOffset turns it into seconds.
     */
    @Nullable
    public String getSkipoffset() {
        return text("//Linear/@skipoffset");
    }

    @Nullable
    public String getParameters() {
        return text("//Linear/AdParameters");
    }

    public List<String> getImpressions() {
        return getUrls("//Impression");
    }

    public VastVideoClicks getVastVideoClicks() {
        // Returns a new object on each call; its url is null when the document has no ClickThrough
        // text.
        return new VastVideoClicks(text("//Linear/VideoClicks/ClickThrough"));
    }

    @Nullable
    private String text(String xpath) {
        try {
            // A string result is the text of the first match. Both blank text and no match at all
            // become null.
            String text = XPathFactory.newInstance().newXPath().evaluate(xpath, document).trim();
            return text.isEmpty() ? null : text;
        } catch (Exception e) {
            ConsoleLog.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    @Nullable
    private static String attribute(NamedNodeMap attributes, String name) {
        Node node = attributes.getNamedItem(name);
        // Null when the element lacks the attribute.
        return node == null ? null : node.getNodeValue();
    }

    private static int number(@Nullable String value) {
        try {
            // Surrounding spaces are trimmed; "640px" or a blank value gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

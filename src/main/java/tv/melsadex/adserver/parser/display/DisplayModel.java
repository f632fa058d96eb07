/*
 * Reads a parsed display-ad XML document into image assets and a click-through URL, and gives the
 * base XmlModel the XPath expressions and event parser it uses for tracking and error URLs.
 * getMediaFiles reads the first Creative element and passes the text of each Asset child to
 * parseMediaFile. The asset text is taken either as a plain URL, with sizes from the Asset
 * attributes, or as HTML markup scanned for img attributes. The media list is built on the first
 * call and kept in a field, so later calls return that same list. XPath or number-parsing errors
 * are logged and give a null result.
 */
package tv.melsadex.adserver.parser.display;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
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

public class DisplayModel extends XmlModel {

    /**
     * Cached result of getMediaFiles; it stays null until the first call.
     */
    private ArrayList<MediaFile> mediaFiles;
    /**
     * Group 1 matches either an opening <img tag or, with \G, the end of the previous match, so
     * repeated find() calls walk one tag's attributes in order. Group 2 is the attribute name,
     * group 3 the quote character (possibly empty) and group 4 the value up to the matching quote;
     * for <img src="a.png" width="300"> the matches are src=a.png, then width=300.
     */
    private static final Pattern IMG_ATTRIBUTE_PATTERN = Pattern.compile("(<img\\b|(?!^)\\G)[^>]*?\\b(src|width|height)=([\"']?)((?:[^\"'>]|(?!\\3)[\"'])*?)\\3(?=\\s|/?>|$)");

    public DisplayModel(Document document) {
        super(document);
    }

    @Override
    protected EventType parseEvent(String event) {
        return DisplayTrackingEvent.fromValue(event);
    }

    @Override
    protected String getTrackingXPath() {
        // Absolute path, so only Tracking elements under a root Display/Ad/TrackingEvents are
        // read.
        return "/Display/Ad/TrackingEvents/Tracking";
    }

    /**
     * A URL that URLUtil accepts is stored as is, and height and width come from the Asset's own
     * attributes, each 0 when missing or empty. Any other text is scanned as markup with the img
     * pattern. A non-numeric size throws NumberFormatException, which getMediaFiles catches.
     */
    protected void parseMediaFile(MediaFile mediaFile, NamedNodeMap namedNodeMap, String url) {
        if (URLUtil.isValidUrl(url)) {
            mediaFile.mediaFileURL = url;

            Node heightNode = namedNodeMap.getNamedItem("height");
            if (heightNode != null && !TextUtils.isEmpty(heightNode.getNodeValue())) {
                mediaFile.height = Integer.parseInt(heightNode.getNodeValue());
            } else {
                mediaFile.height = 0;
            }

            Node widthNode = namedNodeMap.getNamedItem("width");
            if (widthNode != null && !TextUtils.isEmpty(widthNode.getNodeValue())) {
                mediaFile.width = Integer.parseInt(widthNode.getNodeValue());
            } else {
                mediaFile.width = 0;
            }
        } else {
            // Attributes absent from the markup are not assigned here, and a repeated attribute
            // overwrites the earlier value.
            Matcher matcher = IMG_ATTRIBUTE_PATTERN.matcher(url);
            while (matcher.find()) {
                switch (matcher.group(2)) {
                    case "src":
                        mediaFile.mediaFileURL = matcher.group(4);
                        break;
                    case "height":
                        mediaFile.height = Integer.parseInt(matcher.group(4));
                        break;
                    case "width":
                        mediaFile.width = Integer.parseInt(matcher.group(4));
                        break;
                }
            }
        }
    }

    @Override
    protected String getErrorXPath() {
        // Matches Error elements at any depth, not only under Display/Ad.
        return "//Error";
    }

    @Override
    @Nullable
    public List<MediaFile> getMediaFiles() {
        ConsoleLog.d("DisplayModel", "getMediaFiles");

        //Save on next calls
        if(mediaFiles != null)
        {
            return mediaFiles;
        }

        mediaFiles = new ArrayList<>();

        final XPathFactory xpathFactory = XPathFactory.newInstance();
        final XPath xpath = xpathFactory.newXPath();

        try {
            // Only the first Creative in document order is read; any others are ignored.
            final NodeList creatives = (NodeList) xpath.evaluate("//Creative", this.document, XPathConstants.NODESET);

            if (creatives != null && creatives.getLength() > 0) {
                Node creative = creatives.item(0);
                String type = null;

                // The Creative's type is copied to every asset and stays null when the attribute
                // is missing or empty.
                Node creativeTypeNode = creative.getAttributes().getNamedItem("type");
                if(creativeTypeNode != null && creativeTypeNode.getNodeValue() != null && !creativeTypeNode.getNodeValue().isEmpty())
                {
                    type = creativeTypeNode.getNodeValue();
                }

                NodeList childNodes = creative.getChildNodes();

                // Child nodes include text and comment nodes, whose attribute map is null, but
                // that map is only used after the Asset name check.
                for (int i = 0; i < childNodes.getLength(); i++) {

                    MediaFile mediaFile = new MediaFile();

                    final Node node = childNodes.item(i);

                    final NamedNodeMap namedNodeMap = node.getAttributes();
                    if (node.getNodeName().equals("Asset")) {
                        mediaFile.type = type;

                        final Node mediaFileID = namedNodeMap.getNamedItem("id");
                        mediaFile.id = mediaFileID == null ? null : mediaFileID.getNodeValue();

                        String url = TrackingUtils.getText(node);
                        // Assets with empty text are dropped rather than added with no URL.
                        if (!TextUtils.isEmpty(url)) {
                            parseMediaFile(mediaFile, namedNodeMap, url);
                            mediaFiles.add(mediaFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a bad size value, makes the whole call return null.
            ConsoleLog.e("DisplayModel", e.getMessage(), e);
            return null;
        }
        return mediaFiles;
    }

    @Nullable
    public String getClickThroughUrl() {
        ConsoleLog.d("DisplayModel", "getClickThroughUrl");

        String clickThroughUrl = null;

        final XPathFactory xpathFactory = XPathFactory.newInstance();
        final XPath path = xpathFactory.newXPath();

        try {
            // With several ClickThrough elements the loop keeps overwriting, so the last one's
            // text is returned; with none the result is null.
            final NodeList clickThroughNodeList = (NodeList) path.evaluate("/Display/Ad/ClickThrough", this.document, XPathConstants.NODESET);

            if (clickThroughNodeList != null) {
                for (int i = 0; i < clickThroughNodeList.getLength(); i++) {
                    clickThroughUrl = TrackingUtils.getText(clickThroughNodeList.item(i));
                }
            }
        } catch (Exception e) {
            ConsoleLog.e("DisplayModel", e.getMessage(), e);

            return null;
        }

        return clickThroughUrl;
    }
}

// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// one <MediaFile> of a linear creative.
package org.torroza.sourcekit.vast.model;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Element;

/**
 * A media file of an ad: its URL (value), MIME type, delivery and size. Missing numbers are 0.
 */
public class VASTMediaFile {
    private final String value;
    private final String type;
    private final String delivery;
    private final int width;
    private final int height;
    private final int bitrate;

    public VASTMediaFile(Element mediaFile) {
        value = XmlTools.getElementValue(mediaFile);
        type = mediaFile.getAttribute("type");
        delivery = mediaFile.getAttribute("delivery");
        width = toInt(mediaFile.getAttribute("width"));
        height = toInt(mediaFile.getAttribute("height"));
        bitrate = toInt(mediaFile.getAttribute("bitrate"));
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getDelivery() {
        return delivery;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String toString() {
        return "VASTMediaFile{" + "value='" + value + '\'' + ", type='" + type + '\'' + ", delivery='" + delivery + '\'' + ", width=" + width + ", height=" + height + ", bitrate=" + bitrate + '}';
    }
}

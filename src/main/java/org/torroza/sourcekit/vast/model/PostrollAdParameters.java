package org.torroza.sourcekit.vast.model;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extracts AcVision video parameters from ad parameters.
 */

public class PostrollAdParameters {

    /**
     * Search for query parameter containing (case insensitive) this string in
     * media file URLs
     */
    public static final String searchedKey = "acvisionvideo=";
    /**
     * XML tag to search into query parameter found in media files
     */
    public static final String searchedTag = "AcVisionVideo";

    public static final String codeAttribute = "cmedia";

    public static final String titleAttribute = "videoTitle";

    public static final String adParametersSeparator = ",";

    /**
     * Video code
     */
    private String code;

    /**
     * Video title
     */
    private String title;

    /**
     * Only the first comma-separated entry starting with the key (any case) is parsed; unparsable
     * XML moves on to the next entry.
     */
    public PostrollAdParameters(String adParameters) {

        if (adParameters != null && !adParameters.isEmpty()) {
            // Commas inside the XML payload would split it, so the payload must contain none.
            String[] adParams = adParameters.split(adParametersSeparator);

            for (int i = 0; i < adParams.length; i++) {
                if (adParams[i].toLowerCase().startsWith(searchedKey)) {
                    // The key prefix is cut by length, so it is removed whatever its case.
                    String data = adParams[i].substring(searchedKey.length());
                    Document document = XmlTools.stringToDocument(data);
                    if (document == null) {
                        continue;
                    }
                    NodeList nodeList = document.getElementsByTagName(searchedTag);
                    if (nodeList.getLength() > 0) {
                        // A missing attribute on the first tag leaves its field null.
                        NamedNodeMap attributes = nodeList.item(0).getAttributes();
                        Node titleNode = attributes.getNamedItem(titleAttribute);
                        Node codeNode = attributes.getNamedItem(codeAttribute);
                        title = titleNode != null ? titleNode.getNodeValue() : null;
                        code = codeNode != null ? codeNode.getNodeValue() : null;
                    }
                    // Stops after the first matching entry that parsed, even if it held no
                    // AcVisionVideo tag.
                    break;
                }
            }
        }
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "AdParameters{" + "code='" + code + '\'' + ", title='" + title + '\'' + '}';
    }

}

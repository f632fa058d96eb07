/*
 * Reads a preroll ad's call-to-action text from an XML string, taken from the calltoaction
 * attribute of the first metadata element.
 */
package org.torroza.sourcekit.vast.model;

import org.torroza.sourcekit.util.XmlTools;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class PrerollAdParameters {

    /**
     * XML tag to search into parameters content
     */
    public static final String searchedTag = "metadata";

    public static final String callToActionAttribute = "calltoaction";

    /**
     * Preroll ad call to action
     */
    private String callToAction;

    public PrerollAdParameters(String adParameters) {

        // Null, empty or unparsable input, or input with no metadata element, leaves callToAction
        // null.
        if (adParameters != null && !adParameters.isEmpty()) {
            Document document = XmlTools.stringToDocument(adParameters);
            if (document == null) {
                return;
            }

            NodeList nodeList = document.getElementsByTagName(searchedTag);
            if (nodeList.getLength() > 0) {
                // Only the first metadata element is read; later ones are ignored.
                callToAction = nodeList.item(0).getAttributes().getNamedItem(callToActionAttribute).getNodeValue();
            }
        }
    }

    public String getCallToAction() {
        return callToAction;
    }
}

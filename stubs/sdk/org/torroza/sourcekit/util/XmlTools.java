// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// XML helpers built on the platform DOM.
package org.torroza.sourcekit.util;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses XML text into a DOM document and reads element text (CDATA included).
 */
public class XmlTools {
    private static final String TAG = "XmlTools";

    /**
     * A builder that merges CDATA into text and refuses DOCTYPE declarations, since VAST
     * documents come from ad servers.
     */
    public static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setCoalescing(true);
        factory.setIgnoringComments(true);
        factory.setExpandEntityReferences(false);
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // not every platform parser knows this feature
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // reports errors by exception only, not on the console
        builder.setErrorHandler(new DefaultHandler());
        return builder;
    }

    /**
     * Null when the text is null or is not well-formed XML.
     */
    public static Document stringToDocument(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            return newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            Log.w(TAG, "Unparsable XML: " + e.getMessage());
            return null;
        }
    }

    /**
     * The trimmed text of a node, or null for a null node.
     */
    public static String getElementValue(Node node) {
        if (node == null || node.getTextContent() == null) {
            return null;
        }
        return node.getTextContent().trim();
    }
}

// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// debug output of the VAST documents behind a model.
package org.torroza.sourcekit.util;

import android.util.Log;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes an XML node to the debug log under a name, so a VAST answer that failed can be read back.
 */
public class XmlOutput {
    private static final String TAG = "XmlOutput";

    public static void write(Node node, String name) {
        if (node == null) {
            Log.d(TAG, name + ": no document");
            return;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            Log.d(TAG, name + ": " + writer);
        } catch (TransformerException e) {
            Log.w(TAG, name + ": cannot write document", e);
        }
    }
}

// Stand-in for part of the VAST library (org.torroza.sourcekit), which no registry serves:
// fetching a VAST answer and following its wrappers down to the inline ads.
package org.torroza.sourcekit.vast.processor;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.torroza.sourcekit.util.HttpTools;
import org.torroza.sourcekit.util.XmlTools;
import org.torroza.sourcekit.vast.model.VASTModel;
import org.torroza.sourcekit.vast.model.VAST_DOC_ELEMENTS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a VASTModel from a VAST URL (or from the VAST XML itself): each Wrapper ad is followed
 * through its VASTAdTagURI, at most MAX_WRAPPER_DEPTH levels deep, and its impressions, errors
 * and tracking are added to the inline ads it leads to. Every document read is kept under one
 * VASTS root for debugging. Runs on a worker thread.
 */
public class VASTProcessor {
    private static final String TAG = "VASTProcessor";
    public static final int MAX_WRAPPER_DEPTH = 5;

    private boolean interrupted;

    public VASTProcessor() {
    }

    /**
     * Throws IOException when the first document cannot be fetched or read; a wrapper that cannot
     * be followed only marks the model interrupted.
     */
    public VASTModel processURL(String vastUrl) throws IOException, ParserConfigurationException {
        interrupted = false;
        Document vasts = XmlTools.newDocumentBuilder().newDocument();
        vasts.appendChild(vasts.createElement(VAST_DOC_ELEMENTS.vasts.getValue()));

        Document document = load(vastUrl);
        if (document == null) {
            throw new IOException("Unreadable VAST document from " + vastUrl);
        }
        List<VASTModel.Ad> ads = new ArrayList<>();
        collect(document, 0, new ArrayList<Element>(), ads, vasts);

        VASTModel model = new VASTModel(vasts, ads);
        model.isInterrupted = interrupted;
        return model;
    }

    private void collect(Document document, int depth, List<Element> wrappers, List<VASTModel.Ad> ads, Document vasts) {
        vasts.getDocumentElement().appendChild(vasts.importNode(document.getDocumentElement(), true));

        NodeList adNodes = document.getElementsByTagName(VAST_DOC_ELEMENTS.ad.getValue());
        for (int i = 0; i < adNodes.getLength(); i++) {
            Element adElement = (Element) adNodes.item(i);
            String id = adElement.getAttribute(VAST_DOC_ELEMENTS.adId.getValue());
            Element inLine = child(adElement, VAST_DOC_ELEMENTS.inLine);
            Element wrapper = child(adElement, VAST_DOC_ELEMENTS.wrapper);
            if (inLine != null) {
                ads.add(newAd(id, inLine, wrappers));
            } else if (wrapper != null) {
                Document next = null;
                if (depth < MAX_WRAPPER_DEPTH) {
                    next = load(XmlTools.getElementValue(child(wrapper, VAST_DOC_ELEMENTS.vastAdTagURI)));
                }
                int count = ads.size();
                if (next != null) {
                    List<Element> chain = new ArrayList<>(wrappers);
                    chain.add(wrapper);
                    collect(next, depth + 1, chain, ads, vasts);
                } else {
                    interrupted = true;
                }
                if (ads.size() == count) {
                    // Nothing to play behind this wrapper: kept without media so that its error
                    // URLs are reported.
                    ads.add(newAd(id, wrapper, wrappers));
                }
            }
        }
    }

    private static VASTModel.Ad newAd(String id, Element element, List<Element> wrappers) {
        VASTModel.Ad ad = new VASTModel.Ad(id, element);
        for (Element wrapper : wrappers) {
            ad.addWrapper(wrapper);
        }
        return ad;
    }

    private static Element child(Element parent, VAST_DOC_ELEMENTS name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.getValue().equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * The document behind a URL, or the document written in the argument itself when it starts
     * with '<'. Null when it cannot be fetched or read.
     */
    private Document load(String vastUrl) {
        if (vastUrl == null || vastUrl.trim().isEmpty()) {
            return null;
        }
        if (vastUrl.trim().startsWith("<")) {
            return XmlTools.stringToDocument(vastUrl);
        }
        try {
            return XmlTools.stringToDocument(fetch(vastUrl.trim()));
        } catch (IOException e) {
            Log.w(TAG, "Cannot fetch VAST " + vastUrl + ": " + e.getMessage());
            return null;
        }
    }

    private static String fetch(String url) throws IOException {
        URLConnection connection = HttpTools.makeURLConnection(new URL(url));
        if (connection instanceof HttpURLConnection) {
            int responseCode = ((HttpURLConnection) connection).getResponseCode();
            if (responseCode >= 400) {
                throw new IOException("HTTP " + responseCode);
            }
        }
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        }
        return body.toString();
    }
}

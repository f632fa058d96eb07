/*
 * Turns an XML string into a DOM document and then into a validated model, and reports the outcome
 * as a ParseErrorType. process encodes the string and parses it through parseStream and
 * createDocument, which store the document in a field. It then asks the subclass to createModel
 * and to validate it with the MediaPicker given at construction. The model is kept for getModel
 * even when validation fails. parseStream and createDocument are protected, so subclasses can
 * change how the document is produced.
 */
package tv.melsadex.adserver.parser.xml;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import tv.melsadex.logger.ConsoleLog;

public abstract class XmlProcessor {

    protected @Nullable
    Document     document;
    private XmlModel      model;
    /**
     * Passed unchanged to validate on each process call.
     */
    private MediaPicker   validator;

    public XmlProcessor(MediaPicker validator) {
        this.validator = validator;
    }

    /**
     * Returns the model of the {@link XmlProcessor}.
     *
     * @return the model of the {@link XmlProcessor}.
     */
    @Nullable
    public XmlModel getModel() {
        return model;
    }

    /**
     * Sub-classes must provide their own creation implementation of the {@link XmlModel}.
     */
    protected abstract XmlModel createModel(Document document);

    protected abstract boolean validate(XmlModel model, MediaPicker validator);

    /**
     * Creates the {@link XmlModel}.
     */
    public ParseErrorType process(String content) {
        ConsoleLog.d("XmlProcessor", "process");
        // Cleared first so that a failed parse does not leave an earlier model visible through
        // getModel.
        this.model = null;
        ParseErrorType   result;
        final InputStream inputStream;

        try {
            // getBytes with a charset name declares UnsupportedEncodingException, which is
            // reported as an XML parse error.
            inputStream = new ByteArrayInputStream(content.getBytes(Charset
                    .defaultCharset()
                    .name()));
        }
        catch (UnsupportedEncodingException e) {
            ConsoleLog.e("XmlProcessor", "Processor: " + e.getMessage(), e);
            return ParseErrorType.XmlParse;
        }

        result = parseStream(inputStream);

        try {
            // Closing a ByteArrayInputStream has no effect, so any exception is ignored.
            inputStream.close();
        }
        catch (IOException e) {
            // Ignored
        }

        // The document was set in the parseStream() method.
        if (result == ParseErrorType.None && this.document != null) {
            this.model = createModel(this.document);

            if (this.document == null) {
                // The document may have been cleared while creating the model
                result = ParseErrorType.XmlParse;
            }
            else if (!validate(this.model, this.validator)) {
                // The model stays assigned here, so getModel still returns the model that failed
                // validation.
                result = ParseErrorType.PostValidation;
            }
        }

        return result;
    }

    /**
     * Stores the document in the field as a side effect, and process reads it from there.
     */
    protected ParseErrorType parseStream(final InputStream inputStream) {
        this.document = createDocument(inputStream);
        if (this.document == null) {
            return ParseErrorType.XmlParse;
        }

        return ParseErrorType.None;
    }

    @Nullable
    protected Document createDocument(InputStream inputStream) {
        ConsoleLog.d("XmlProcessor", "About to create doc from InputStream");
        Document document = null;

        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities where the parser supports it
            for (String feature : new String[] {
                    "http://xml.org/sax/features/external-general-entities",
                    "http://xml.org/sax/features/external-parameter-entities" }) {
                try {
                    factory.setFeature(feature, false);
                }
                catch (ParserConfigurationException e) {
                    // Feature not supported by this parser
                }
            }
            // Malformed input throws here; it is logged and null is returned, which parseStream
            // reports as XmlParse.
            document = factory.newDocumentBuilder().parse(inputStream);
            // Merges adjacent text nodes and removes empty ones, so each element's text sits in as
            // few nodes as possible.
            document.getDocumentElement().normalize();
            ConsoleLog.d("XmlProcessor", "Doc successfully created.");
        }
        catch (Exception e) {
            ConsoleLog.e("XmlProcessor", e.getMessage(), e);
        }

        return document;
    }
}

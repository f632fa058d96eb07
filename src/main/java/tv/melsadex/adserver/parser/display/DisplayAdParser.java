/*
 * An XmlProcessor subclass that wraps each document in a DisplayModel and leaves validation to the
 * MediaPicker given at construction.
 */
package tv.melsadex.adserver.parser.display;

import org.w3c.dom.Document;

import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.XmlProcessor;

/**
 * Parses display creatives into a {@link DisplayModel}.
 */
public class DisplayAdParser extends XmlProcessor {

    public DisplayAdParser(MediaPicker validator) {
        super(validator);
    }

    @Override
    protected XmlModel createModel(Document document) {
        return new DisplayModel(document);
    }

    @Override
    protected boolean validate(XmlModel model, MediaPicker validator) {
        // The answer of pickFor is used as the validation result as it is.
        return validator.pickFor(model);
    }
}

/*
 * Plugs VAST into the shared XmlProcessor steps. It builds a VastAdParseResult from the parsed
 * document and accepts it only when the media picker finds a file.
 */
package tv.melsadex.adserver.parser.xml.vast;

import org.w3c.dom.Document;

import tv.melsadex.adserver.parser.xml.MediaPicker;
import tv.melsadex.adserver.parser.xml.XmlModel;
import tv.melsadex.adserver.parser.xml.XmlProcessor;
import tv.melsadex.adserver.parser.xml.vast.model.VastAdParseResult;

/**
 * Parses VAST creatives (inline linear ads) into a {@link VastAdParseResult}.
 */
public class VastAdParser extends XmlProcessor {

    public VastAdParser(MediaPicker validator) {
        super(validator);
    }

    @Override
    protected XmlModel createModel(Document document) {
        return new VastAdParseResult(document);
    }

    @Override
    protected boolean validate(XmlModel model, MediaPicker validator) {
        // pickFor also stores the chosen file on the model, so a model that passes validation
        // already carries its media.
        return validator.pickFor(model);
    }
}

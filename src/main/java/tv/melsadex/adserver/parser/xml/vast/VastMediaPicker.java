/*
 * Narrows the width-based choice of DisplayMediaPicker to files that have a url and one of three
 * video MIME types.
 */
package tv.melsadex.adserver.parser.xml.vast;

import android.util.DisplayMetrics;

import java.util.Arrays;
import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.display.DisplayMediaPicker;

/**
 * Picks, among the video files the device plays, the one whose width is nearest the screen width.
 */
public class VastMediaPicker extends DisplayMediaPicker {

    private static final List<String> PLAYABLE_TYPES = Arrays.asList("video/mp4", "video/3gpp", "video/webm");

    public VastMediaPicker(DisplayMetrics displayMetrics) {
        super(displayMetrics);
    }

    @Override
    protected boolean accepts(MediaFile mediaFile) {
        // The parent's url check runs first. The type must equal one of the listed strings
        // exactly, so a missing type or "video/MP4" is refused.
        return super.accepts(mediaFile) && PLAYABLE_TYPES.contains(mediaFile.type);
    }
}

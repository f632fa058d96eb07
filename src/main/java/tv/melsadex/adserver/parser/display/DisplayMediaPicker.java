/*
 * Chooses one media file for display by scanning the list once and keeping the accepted file with
 * the smallest width gap to the screen. Subclasses narrow which files count by overriding accepts.
 */
package tv.melsadex.adserver.parser.display;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;
import tv.melsadex.adserver.parser.xml.MediaPicker;

/**
 * Picks the usable media whose width is nearest the screen width (the first one on a tie).
 */
public class DisplayMediaPicker implements MediaPicker {

    private final int screenWidth;

    public DisplayMediaPicker(DisplayMetrics displayMetrics) {
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public MediaFile pick(List<MediaFile> mediaFiles) {
        MediaFile best = null;
        for (MediaFile mediaFile : mediaFiles) {
            // The strict less-than keeps the earlier file on a tie. On a 1080 px screen, widths
            // 1000 and 1160 are both 80 away, so 1000 stays; a width of 0 is 1080 away.
            if (accepts(mediaFile) && (best == null
                    || Math.abs(mediaFile.width - screenWidth) < Math.abs(best.width - screenWidth))) {
                best = mediaFile;
            }
        }
        // Null when the list is empty or no file is accepted.
        return best;
    }

    protected boolean accepts(MediaFile mediaFile) {
        return !TextUtils.isEmpty(mediaFile.mediaFileURL);
    }
}

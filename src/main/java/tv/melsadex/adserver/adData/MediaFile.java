/*
 * A plain holder whose public fields are filled by whoever reads a creative; getRatio and
 * getMediaFileURI derive values from those fields.
 */
package tv.melsadex.adserver.adData;

import android.net.Uri;

/**
 * One media of a creative (a video file or a display asset) with its size and mime type.
 */
public class MediaFile {

    public String id;
    public String type;
    public String apiFramework;
    public String mediaFileURL;
    public int width;
    public int height;

    /**
     * Width over height, or 0 when the height is not known.
     */
    public float getRatio() {
        // A 1280x720 file gives about 1.78; a zero or negative height gives 0 instead of a
        // division by zero.
        return height > 0 ? (float) width / height : 0;
    }

    public Uri getMediaFileURI() {
        return Uri.parse(mediaFileURL);
    }

    @Override
    public String toString() {
        return "MediaFile{" + type + " " + width + "x" + height + " " + mediaFileURL + '}';
    }
}

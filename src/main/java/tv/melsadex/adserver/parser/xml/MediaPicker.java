/*
 * Lets each creative kind plug in its own media choice. Implementations supply pick, and pickFor
 * applies it to a model's media list and stores the result on the model.
 */
package tv.melsadex.adserver.parser.xml;

import androidx.annotation.Nullable;

import java.util.List;

import tv.melsadex.adserver.adData.MediaFile;

/**
 * Chooses, among the media files of a creative, the one to show on this device.
 */
public interface MediaPicker {

    @Nullable
    MediaFile pick(List<MediaFile> mediaFiles);

    /**
     * Sets the picked media on the model.
     *
     * @return false when no media of the model fits
     */
    default boolean pickFor(XmlModel model) {
        List<MediaFile> mediaFiles = model.getMediaFiles();
        MediaFile picked = mediaFiles == null ? null : pick(mediaFiles);
        // Always stored, even when null, so a model that fits no media loses any earlier pick.
        model.setMediaFile(picked);
        return picked != null;
    }
}

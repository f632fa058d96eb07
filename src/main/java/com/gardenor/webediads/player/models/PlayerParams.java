/*
 * Stores player settings as key/value entries in an Android Bundle, so they travel as one object
 * and can be combined with merge. Content medias are kept as a parcelable list together with a
 * current position, and the position-based getters read both. Google Analytics ids sit in a static
 * field outside the bundle, so every instance shares them and neither merge nor getBundle carries
 * them.
 */
package com.gardenor.webediads.player.models;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gardenor.webediads.player.models.tags.ga.GoogleAnalyticsIds;

import java.util.ArrayList;

public class PlayerParams {
    public static final String ARG_CONTENT_MEDIA = "arg_content_media";
    public static final String ARG_POSITION_MEDIA = "arg_position_media";
    public static final String ARG_DEFAULT_VIDEO_QUALITY = "arg_default_video_quality";
    public static final String ARG_ENABLE_LOCAL_PLAYING = "arg_enable_local_playing";
    public static final String ARG_VIDEO_IMAGE_HD_URL = "arg_video_image_hd_url";
    public static final String ARG_VIDEO_IMAGE_LD_URL = "arg_video_image_ld_url";
    public static final String ARG_VIDEO_FLOATING_TEXT = "arg_video_floating_text";
    public static final String ARG_VIDEO_POST_ROLL_MESSAGE = "arg_video_postroll_message";
    public static final String ARG_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL = "arg_video_rotation_require_new_additional";
    public static final String ARG_VIDEO_CONFIGURATION = "arg_video_configuration";

    public static final boolean DEFAULT_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL = false;

    private static GoogleAnalyticsIds sGoogleAnalyticsIds;

    // Attributes
    private Bundle bundle;

    //-----------------------------------//
    //   Constructor - Getter - Setter   //
    //-----------------------------------//

    public PlayerParams() {
        bundle = new Bundle();
    }

    public PlayerParams(Bundle bundle) {
        // Wraps the given bundle without copying it, so a write through either reference is seen
        // by both.
        this.bundle = bundle;
    }

    //-----------------------------------//
    //       Public-Private Methods      //
    //-----------------------------------//

    public boolean isValid() {
        // The short-circuit keeps getContentMedia from running when no media list is stored.
        return hasContentMedia() && getContentMedia().isValid();
    }

    public void merge(final PlayerParams params) {
        // Keys present in params replace the same keys here, and keys only in this bundle stay.
        // Merging params that hold position 2 into one at position 0 leaves position 2.
        bundle.putAll(params.getBundle());
    }

    public void clear() {
        // Guards against a null bundle passed to the Bundle constructor.
        if (bundle != null) {
            bundle.clear();
        }
    }

    public void setContentMedia(final ContentMedia media) {
        // Wraps the single media in a one-element list. The stored position is left as it is, so
        // this media is current only while that position is 0.
        final ArrayList<ContentMedia> values = new ArrayList<>(1);
        values.add(media);
        setContentMedias(values);
    }

    public void setContentMedias(final ArrayList<ContentMedia> medias) {
        bundle.putParcelableArrayList(ARG_CONTENT_MEDIA, medias);
    }

    public ContentMedia getContentMedia() {
        // Reads the media at the current position, which is index 0 when no position was stored.
        return getContentMedia(getVideoPosition());
    }

    public ContentMedia getContentMedia(final int index) {
        // The index must lie inside the stored list, since ArrayList.get throws otherwise.
        return getContentMedias().get(index);
    }

    public ContentMedia getNextContentMedia() {
        // With three medias, position 1 returns index 2. At position 2 the last media is current
        // and null is returned.
        return !isLastContentMedia() ?
                getContentMedia(getVideoPosition() + 1) : null;
    }

    public void setDefaultQualityVideo(final String videoQuality) {
        bundle.putString(ARG_DEFAULT_VIDEO_QUALITY, videoQuality);
    }

    @Nullable
    public String getDefaultVideoQuality() {
        return bundle.getString(ARG_DEFAULT_VIDEO_QUALITY);
    }

    public void enableLocalPlaying(final boolean isEnable) {
        bundle.putBoolean(ARG_ENABLE_LOCAL_PLAYING, isEnable);
    }

    public boolean isLocalPlayingEnabled() {
        // Returns false when the flag was never set, because Bundle.getBoolean defaults to false.
        return bundle.getBoolean(ARG_ENABLE_LOCAL_PLAYING);
    }

    public void incrementVideoPosition() {
        final int pos = getVideoPosition();
        setVideoPosition(pos + 1);
    }

    public ArrayList<ContentMedia> getContentMedias() {
        return bundle.getParcelableArrayList(ARG_CONTENT_MEDIA);
    }

    public boolean hasContentMedia() {
        return isParcelablePresent(ARG_CONTENT_MEDIA);
    }

    public void setVideoPosition(final int position) {
        bundle.putInt(ARG_POSITION_MEDIA, position);
    }

    public int getVideoPosition() {
        // Defaults to 0, so a fresh instance points at the first media.
        return bundle.getInt(ARG_POSITION_MEDIA, 0);
    }

    public boolean isLastContentMedia() {
        // False when no list is stored. With three medias it is true only at position 2.
        return getContentMedias() != null && getVideoPosition() == (getContentMedias().size() - 1);
    }

    public String getChromecastImageHdUrl() {
        return bundle.getString(ARG_VIDEO_IMAGE_HD_URL);
    }

    public void setChromecastImageHdUrl(String videoImageHdUrl) {
        bundle.putString(ARG_VIDEO_IMAGE_HD_URL, videoImageHdUrl);
    }

    public boolean hasChromecastImageHdUrl() {
        return isStringPresent(ARG_VIDEO_IMAGE_HD_URL);
    }

    public String getChromecastImageLdUrl() {
        return bundle.getString(ARG_VIDEO_IMAGE_LD_URL);
    }

    public void setChromecastImageLdUrl(String videoImageLdUrl) {
        bundle.putString(ARG_VIDEO_IMAGE_LD_URL, videoImageLdUrl);
    }

    public boolean hasChromecastImageLdUrl() {
        return isStringPresent(ARG_VIDEO_IMAGE_LD_URL);
    }

    public String getVideoPostrollMessage() {
        return bundle.getString(ARG_VIDEO_POST_ROLL_MESSAGE);
    }

    public void setVideoPostrollMessage(String videoPostrollMessage) {
        bundle.putString(ARG_VIDEO_POST_ROLL_MESSAGE, videoPostrollMessage);
    }

    public boolean hasVideoPostrollMessage() {
        return isStringPresent(ARG_VIDEO_POST_ROLL_MESSAGE);
    }

    public String getFloatingText() {
        return bundle.getString(ARG_VIDEO_FLOATING_TEXT);
    }

    public void setFloatingText(String floatingText) {
        bundle.putString(ARG_VIDEO_FLOATING_TEXT, floatingText);
    }

    public boolean hasFloatingText() {
        return isStringPresent(ARG_VIDEO_FLOATING_TEXT);
    }

    public boolean hasPrerollVastUrl() {
        // Dereferences getContentMedia without a null check, so a current media must exist. The
        // postroll check below works the same way.
        return !TextUtils.isEmpty(getContentMedia().getPrerollVastUrl());
    }

    public boolean hasPostrollVastUrl() {
        return !TextUtils.isEmpty(getContentMedia().getPostrollVastUrl());
    }

    public boolean isRotationRequireNewAdditionalLayout() {
        // Falls back to the false default when the key is absent.
        return bundle.getBoolean(ARG_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL, DEFAULT_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL);
    }

    public void setRotationRequireNewAdditionalLayout(boolean isRotationRequireNewAdditional) {
        bundle.putBoolean(ARG_VIDEO_ROTATION_REQUIRE_NEW_ADDITIONAL, isRotationRequireNewAdditional);
    }

    public boolean hasUiConfiguration() {
        return isBundlePresent(ARG_VIDEO_CONFIGURATION);
    }

    public UiConfiguration getUiConfiguration() {
        // Each call wraps the nested bundle in a new UiConfiguration. When no configuration is
        // stored the argument is null, so hasUiConfiguration tells whether one was set.
        return new UiConfiguration(bundle.getBundle(ARG_VIDEO_CONFIGURATION));
    }

    public void setUiConfiguration(UiConfiguration uiConfiguration) {
        // Stores the configuration in its bundle form under one key, replacing any earlier one.
        bundle.putBundle(ARG_VIDEO_CONFIGURATION, uiConfiguration.toBundle());
    }

    public static void setGoogleAnalyticsIds(GoogleAnalyticsIds googleAnalyticsIds) {
        sGoogleAnalyticsIds = googleAnalyticsIds;
    }

    public static GoogleAnalyticsIds getGoogleAnalyticsIds() {
        return sGoogleAnalyticsIds;
    }

    public static boolean hasGoogleAnalyticsIds() {
        return sGoogleAnalyticsIds != null;
    }

    public Bundle getBundle() {
        // Returns the backing bundle itself, so an edit made through it changes this object.
        return bundle;
    }

    public boolean isStringPresent(String key) {
        // True only for a non-null, non-empty string, so an empty string counts as absent.
        return bundle.containsKey(key) && bundle.getString(key) != null && !bundle.getString(key).isEmpty();
    }

    public boolean isBundlePresent(String key) {
        return bundle.containsKey(key) && bundle.getBundle(key) != null;
    }

    public boolean isParcelablePresent(String key) {
        // Uses the untyped get, so any non-null value under the key counts, whatever its type.
        return bundle.containsKey(key) && bundle.get(key) != null;
    }

    @Override
    public String toString() {
        // Calls getContentMedia, so a media list that covers the current position must be set
        // first.
        return "PlayerParams : " +
                "\ncontentMedia : " + getContentMedia().toString() +
                "\nvideoImageHdUrl : " + getChromecastImageHdUrl() +
                "\nvideoFloatingText : " + bundle.getString(ARG_VIDEO_FLOATING_TEXT) +
                "\nvideoPostRollMessage : " + bundle.getString(ARG_VIDEO_POST_ROLL_MESSAGE) + "\n";
    }
}

/*
 * Parcelable model of one content video, built with a constructor for its identity fields and
 * chained setters that return this. Its streams sit in an ordered list of QualityMedia that every
 * lookup walks: getContentURL picks a stream by quality name with fallbacks, getQualities and
 * getQualityMedias list the names, and isValid depends on the fallback that a null quality
 * selects. The parcel constructor and writeToParcel must keep the same field order, because fields
 * are read back by position.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One content video the player plays: its code, title and poster, its streams by quality, an
 * optional local file, and the VAST URLs of the ads around it.
 */
public class ContentMedia implements Parcelable {
    private String contentId;
    private String contentTitle;
    private String contentPoster;
    private String contentLocalURL;
    private String prerollVastUrl;
    private String postrollVastUrl;
    /**
     * Initialised at declaration, so the list is never null, whether the object was built or read
     * from a parcel.
     */
    private ArrayList<QualityMedia> qualityMedias = new ArrayList<>();

    public ContentMedia(String contentId, String contentTitle, String contentPoster) {
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.contentPoster = contentPoster;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every value after the change.
     */
    protected ContentMedia(Parcel in) {
        contentId = in.readString();
        contentTitle = in.readString();
        contentPoster = in.readString();
        contentLocalURL = in.readString();
        prerollVastUrl = in.readString();
        postrollVastUrl = in.readString();
        // Fills the list already created by the field initialiser, turning each entry into a
        // QualityMedia through its CREATOR.
        in.readTypedList(qualityMedias, QualityMedia.CREATOR);
    }

    public static final Creator<ContentMedia> CREATOR = new Creator<ContentMedia>() {
        @Override
        public ContentMedia createFromParcel(Parcel in) {
            return new ContentMedia(in);
        }

        @Override
        public ContentMedia[] newArray(int size) {
            return new ContentMedia[size];
        }
    };

    /**
     * Duplicates are kept; when two streams share a quality name, getContentURL returns the one
     * added first.
     */
    public ContentMedia addQualityMedia(QualityMedia qualityMedia) {
        qualityMedias.add(qualityMedia);
        return this;
    }

    public ContentMedia setContentLocalURL(String contentLocalURL) {
        this.contentLocalURL = contentLocalURL;
        return this;
    }

    public ContentMedia setPrerollVastUrl(String prerollVastUrl) {
        this.prerollVastUrl = prerollVastUrl;
        return this;
    }

    public ContentMedia setPostrollVastUrl(String postrollVastUrl) {
        this.postrollVastUrl = postrollVastUrl;
        return this;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentPoster() {
        return contentPoster;
    }

    public String getContentLocalURL() {
        return contentLocalURL;
    }

    public String getPrerollVastUrl() {
        return prerollVastUrl;
    }

    public String getPostrollVastUrl() {
        return postrollVastUrl;
    }

    /**
     * The URL of the given quality; an unknown or null quality gives the default stream, or the
     * first one when none is flagged default. Null when there is no stream at all.
     */
    public String getContentURL(String quality) {
        // Example: with SD flagged default and HD, getContentURL("HD") returns the HD URL, while
        // getContentURL("4K") and getContentURL(null) both return the SD URL.
        for (QualityMedia qualityMedia : qualityMedias) {
            if (quality != null && quality.equals(qualityMedia.getContentQuality())) {
                return qualityMedia.getContentURL();
            }
        }
        QualityMedia fallback = getDefault();
        // When no stream is flagged default, the first one added is used; an empty list gives
        // null.
        if (fallback == null && !qualityMedias.isEmpty()) {
            fallback = qualityMedias.get(0);
        }
        return fallback != null ? fallback.getContentURL() : null;
    }

    public boolean hasQuality(String quality) {
        // Compares only against non-null quality names; a null quality is always false.
        return quality != null && getQualities().contains(quality);
    }

    /**
     * The stream flagged default, or null when none is.
     */
    public QualityMedia getDefault() {
        // When several streams are flagged default, the first one added wins.
        for (QualityMedia qualityMedia : qualityMedias) {
            if (qualityMedia.isDefault()) {
                return qualityMedia;
            }
        }
        return null;
    }

    public boolean hasMultipleQualities() {
        // Counts streams, not distinct names, so two streams with the same name still count as
        // multiple.
        return qualityMedias.size() > 1;
    }

    /**
     * Quality names in the order the streams were added.
     */
    public List<String> getQualities() {
        List<String> qualities = new ArrayList<>();
        for (QualityMedia qualityMedia : qualityMedias) {
            // Streams with a null name are skipped, so this list can be shorter than the number of
            // streams.
            if (qualityMedia.getContentQuality() != null) {
                qualities.add(qualityMedia.getContentQuality());
            }
        }
        return qualities;
    }

    /**
     * The available qualities as one comma-separated label, as sent with the analytics events.
     */
    public String getQualityMedias() {
        // Example: streams named SD and HD give "SD,HD"; with no named streams the result is an
        // empty string.
        return TextUtils.join(",", getQualities());
    }

    /**
     * A media needs a code and something to play: a stream or a local file.
     */
    public boolean isValid() {
        // The stream that getContentURL(null) picks, the default or else the first, must have a
        // non-empty URL, unless a local file is set; an empty id is never valid.
        return !TextUtils.isEmpty(contentId) && (!TextUtils.isEmpty(getContentURL(null)) || !TextUtils.isEmpty(contentLocalURL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the parcel constructor reads.
        dest.writeString(contentId);
        dest.writeString(contentTitle);
        dest.writeString(contentPoster);
        dest.writeString(contentLocalURL);
        dest.writeString(prerollVastUrl);
        dest.writeString(postrollVastUrl);
        // Writes each stream through QualityMedia.writeToParcel, to be read back with
        // QualityMedia.CREATOR.
        dest.writeTypedList(qualityMedias);
    }

    @Override
    public String toString() {
        return "ContentMedia{" +
                "contentId='" + contentId + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentPoster='" + contentPoster + '\'' +
                ", contentLocalURL='" + contentLocalURL + '\'' +
                ", prerollVastUrl='" + prerollVastUrl + '\'' +
                ", postrollVastUrl='" + postrollVastUrl + '\'' +
                ", qualityMedias=" + qualityMedias +
                '}';
    }
}

/*
 * Immutable Parcelable holding one stream's quality name, URL and default flag; ContentMedia keeps
 * a list of these and chooses among them. The parcel constructor and writeToParcel mirror each
 * other field by field, with the flag written as a single byte.
 */
package com.gardenor.webediads.player.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stream of a content video: its quality name (for example "HD"), its URL and whether it is
 * the one to play when the user has no preference.
 */
public class QualityMedia implements Parcelable {
    /**
     * May be null; ContentMedia then leaves the stream out of its quality names but can still play
     * it as the default or first stream.
     */
    private String contentQuality;
    private String contentURL;
    private boolean isDefault;

    public QualityMedia(String contentQuality, String contentURL, boolean isDefault) {
        this.contentQuality = contentQuality;
        this.contentURL = contentURL;
        this.isDefault = isDefault;
    }

    protected QualityMedia(Parcel in) {
        contentQuality = in.readString();
        contentURL = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isDefault = in.readByte() != 0;
    }

    public static final Creator<QualityMedia> CREATOR = new Creator<QualityMedia>() {
        @Override
        public QualityMedia createFromParcel(Parcel in) {
            return new QualityMedia(in);
        }

        @Override
        public QualityMedia[] newArray(int size) {
            return new QualityMedia[size];
        }
    };

    public String getContentQuality() {
        return contentQuality;
    }

    public String getContentURL() {
        return contentURL;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the parcel constructor reads.
        dest.writeString(contentQuality);
        dest.writeString(contentURL);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public String toString() {
        return "QualityMedia{" + "contentQuality='" + contentQuality + '\'' + ", contentURL='" + contentURL + '\'' + ", isDefault=" + isDefault + '}';
    }
}

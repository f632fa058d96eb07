/*
 * Parcelable Gson wrapper for a single Media object under the media key. It is parcelled as a
 * nested Parcelable and read back with Media's class loader.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DefaultMedia implements Parcelable {

    @SerializedName("media")
    private Media media;

    // Constructor
    public DefaultMedia() {

    }

    // Getter
    public Media getMedia() {
        return this.media;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.media, 0);
    }

    protected DefaultMedia(Parcel in) {
        // readParcelable uses Media's class loader to find its CREATOR; a media written as null
        // comes back null.
        this.media = in.readParcelable(Media.class.getClassLoader());
    }

    public static final Parcelable.Creator<DefaultMedia> CREATOR = new Parcelable.Creator<DefaultMedia>() {
        @Override
        public DefaultMedia createFromParcel(Parcel source) {
            return new DefaultMedia(source);
        }

        @Override
        public DefaultMedia[] newArray(int size) {
            return new DefaultMedia[size];
        }
    };
}

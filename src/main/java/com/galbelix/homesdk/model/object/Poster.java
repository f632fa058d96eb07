/*
 * Holds an image's name and its link (href), mapped from JSON or built directly from a URL. Person
 * treats a poster as usable only when href is non-empty. Parcel writing and reading both take the
 * name first, then href.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Poster implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("href")
    private String href;

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.href);
    }

    public Poster() {
    }

    protected Poster(Parcel in) {
        this.name = in.readString();
        this.href = in.readString();
    }

    public static final Creator<Poster> CREATOR = new Creator<Poster>() {
        @Override
        public Poster createFromParcel(Parcel source) {
            return new Poster(source);
        }

        @Override
        public Poster[] newArray(int size) {
            return new Poster[size];
        }
    };

    /**
     * Sets only href and leaves name null, which is enough for Person.hasValidPoster.
     */
    public Poster(String url) {
        href = url;
    }
}

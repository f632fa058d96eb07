/*
 * Holds a news source that Gson parses from JSON: code, name, href and avatar, all strings. The
 * four values pass through a Parcel by position.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsSource implements Parcelable {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("href")
    private String href;

    @SerializedName("avatar")
    private String avatar;


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }

    public String getAvatar() {
        return avatar;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<NewsSource> CREATOR = new Creator<NewsSource>() {
        @Override
        public NewsSource createFromParcel(Parcel in) { return new NewsSource(in); }

        @Override
        public NewsSource[] newArray(int size) { return new NewsSource[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go out as code, name, href, avatar. NewsSource(Parcel) must read them
        // in that order, or the values land in the wrong fields with no error.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.href);
        dest.writeString(this.avatar);
    }

    /**
     * No-argument constructor for Gson, which then fills the fields by reflection.
     */
    public NewsSource() {
    }

    /**
     * Reads the four strings in the order they were written.
     */
    protected NewsSource(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.href = in.readString();
        this.avatar = in.readString();
    }
}

/*
 * Gson model of a review author's name and avatar string, also Parcelable. writeToParcel writes
 * name and then avatar, and the Parcel constructor reads them in that order. Changing the order on
 * one side only would swap the two values on reading.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The author of a user review.
 */
public class Writter implements Parcelable {

    @SerializedName("name") private String name;
    @SerializedName("avatar") private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public static final Creator<Writter> CREATOR = new Creator<Writter>() {
        @Override
        public Writter createFromParcel(Parcel in) { return new Writter(in); }

        @Override
        public Writter[] newArray(int size) { return new Writter[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.avatar);
    }

    /**
     * Empty instance for Gson; name and avatar stay null until parsed.
     */
    public Writter() {
    }

    protected Writter(Parcel in) {
        this.name = in.readString();
        this.avatar = in.readString();
    }
}

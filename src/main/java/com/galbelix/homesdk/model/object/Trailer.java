/*
 * Gson model of a trailer's media code that is also Parcelable. writeToParcel writes the single
 * code string and the Parcel constructor reads it back, so a new field means changing both in the
 * same order.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The production's main trailer, by the code of its media.
 */
public class Trailer implements Parcelable {

    @SerializedName("code") private String code;

    public String getCode() {
        return code;
    }

    public static final Creator<Trailer> CREATOR = new Creator<Trailer>() {
        @Override
        public Trailer createFromParcel(Parcel in) { return new Trailer(in); }

        @Override
        public Trailer[] newArray(int size) { return new Trailer[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
    }

    /**
     * Empty instance for Gson; code stays null until parsed.
     */
    public Trailer() {
    }

    protected Trailer(Parcel in) {
        this.code = in.readString();
    }
}

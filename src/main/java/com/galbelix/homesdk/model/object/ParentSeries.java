/*
 * Gson model of a series' code and name that can also travel in a Parcel. writeToParcel writes
 * code and then name, and the Parcel constructor reads them back in that same order. The two
 * methods must change together, or the values come back swapped.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The series a season belongs to, as the season answer gives it.
 */
public class ParentSeries implements Parcelable {

    @SerializedName("code") private String code;
    @SerializedName("name") private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static final Creator<ParentSeries> CREATOR = new Creator<ParentSeries>() {
        @Override
        public ParentSeries createFromParcel(Parcel in) { return new ParentSeries(in); }

        @Override
        public ParentSeries[] newArray(int size) { return new ParentSeries[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    /**
     * Empty instance for Gson or callers; both fields stay null until set.
     */
    public ParentSeries() {
    }

    protected ParentSeries(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }
}

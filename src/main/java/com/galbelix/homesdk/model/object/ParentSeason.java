/*
 * Wraps the parent season read from the "season" JSON key and passes it through a Parcel as one
 * nested parcelable.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper around a parent {@link Season}
 */
public class ParentSeason implements Parcelable {

    @SerializedName("season") private Season season;

    public Season getSeason() {
        return season;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<ParentSeason> CREATOR = new Creator<ParentSeason>() {
        @Override
        public ParentSeason createFromParcel(Parcel in) { return new ParentSeason(in); }

        @Override
        public ParentSeason[] newArray(int size) { return new ParentSeason[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single value, matched by the read in ParentSeason(Parcel); a null season comes
        // back as null.
        dest.writeParcelable(this.season, 0);
    }

    public ParentSeason() {
    }

    protected ParentSeason(Parcel in) {
        this.season = in.readParcelable(Season.class.getClassLoader());
    }

}

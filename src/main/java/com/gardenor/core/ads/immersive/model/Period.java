/*
 * Holds a start time, an end time and a last-modified value, filled by Gson from the JSON keys
 * start, end and lastModified and passed between Android components as a Parcelable. The parcel
 * constructor reads the three longs back in the same order that writeToParcel writes them.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Period implements Parcelable {
    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;
    @SerializedName("lastModified")
    private long mLastModified;

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public Period() {
        // nop
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in Period(Parcel); reordering either side would
        // swap values on the receiving end.
        dest.writeLong(mStart);
        dest.writeLong(mEnd);
        dest.writeLong(mLastModified);
    }

    protected Period(Parcel in) {
        mStart = in.readLong();
        mEnd = in.readLong();
        mLastModified = in.readLong();
    }

    public static final Creator<Period> CREATOR = new Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel source) {
            return new Period(source);
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };
}

/*
 * Keeps an episode's original broadcast date as the raw string from JSON and turns it into a Date
 * only on first request. Only the string is parcelled, so the parsed Date is rebuilt lazily after
 * a round trip.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

/**
 *  Represents the original broadcast of a tv episode
 */
public class OriginalEpisodeBroadcast implements Parcelable {

    public OriginalEpisodeBroadcast() {
        // Use for Gson
    }

    @SerializedName("date")
    private String date;

    /**
     * Caches the parsed date; it is not written to the parcel.
     */
    private Date releaseDate;


    public Date getDate() {
        // Parses once and caches the result. If parsing fails, the stack trace is printed, the
        // cache stays null and the next call tries again. A null date string always gives null.
        if (releaseDate == null && date != null) {
            try {
                this.releaseDate = DateTimeUtils.yyyyMMdd.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return releaseDate;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<OriginalEpisodeBroadcast> CREATOR = new Creator<OriginalEpisodeBroadcast>() {
        @Override
        public OriginalEpisodeBroadcast createFromParcel(Parcel in) { return new OriginalEpisodeBroadcast(in); }

        @Override
        public OriginalEpisodeBroadcast[] newArray(int size) { return new OriginalEpisodeBroadcast[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
    }

    public OriginalEpisodeBroadcast(Parcel in) {
        this.date = in.readString();
    }
}

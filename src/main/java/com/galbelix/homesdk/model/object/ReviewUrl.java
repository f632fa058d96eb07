/*
 * Wraps a single href string read by Gson from the key href. It has a getter and a Parcel round
 * trip that writes and reads only that string.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReviewUrl implements Parcelable {
    /* ************************************************************ *
     * Variables
     * ************************************************************ */

    @SerializedName("href")
    private String href;

    /* ************************************************************ *
     * Getters
     * ************************************************************ */

    /**
     * Get the href.
     * @return the href.
     */

    public String getHref() {
        return href;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry a null href back as null, so an absent link survives
        // the round trip.
        dest.writeString(this.href);
    }

    public ReviewUrl() {
    }

    protected ReviewUrl(Parcel in) {
        this.href = in.readString();
    }

    public static final Parcelable.Creator<ReviewUrl> CREATOR = new Parcelable.Creator<ReviewUrl>() {
        @Override
        public ReviewUrl createFromParcel(Parcel source) {
            return new ReviewUrl(source);
        }

        @Override
        public ReviewUrl[] newArray(int size) {
            return new ReviewUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

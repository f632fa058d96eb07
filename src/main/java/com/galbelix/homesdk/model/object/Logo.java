package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to represent the logo
 * which can be added in a URL in the SDK HOME
 */
public class Logo implements Parcelable {

    public static final Parcelable.Creator<Logo> CREATOR = new Parcelable.Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel source) {
            return new Logo(source);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };
    /**
     * Holds the URL from which the logo is retrieved.
     */
    @SerializedName("href")
    private String href;

    /**
     * Try to get the URL of the logo
     *
     * @return the URL to retrieve the logo from the source which gives this logo
     */
    public String getHref() {
        return href;
    }

    public Logo() {
    }

    /**
     * No special contents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write the values to the parcel
     *
     * @param dest  parcel in which the value should be written
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field. The Parcel constructor reads exactly one string back.
        dest.writeString(this.href);
    }

    /**
     * @param in parcel from which the values have to be read
     */
    protected Logo(Parcel in) {
        this.href = in.readString();
    }

}

/*
 * Wraps a seller link href, which can come from Gson's key href or from the public constructor. It
 * is copied through Parcels as one string, and toString renders it as SellerUrl{href='...'}.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SellerUrl implements Parcelable {

    /* ************************************************************ *
       * Variables
       * ************************************************************ */

    @SerializedName("href")
    private String href;

    /* ************************************************************ *
     * Constructor
     * ************************************************************ */

    public SellerUrl(String href) {
        // Stores the given value as it is. A null href is kept and later parceled as null.
        this.href = href;
    }

    /* ************************************************************ *
     * Getters
     * ************************************************************ */

    protected String getHref() {
        // Protected, so only code in this package or in subclasses can call it.
        return href;
    }

    /* ************************************************************ *
     * Super Class
     * ************************************************************ */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.href);
    }

    /**
     * Leaves href null unless Gson fills it.
     */
    public SellerUrl() {
    }

    protected SellerUrl(Parcel in) {
        this.href = in.readString();
    }

    public static final Creator<SellerUrl> CREATOR = new Creator<SellerUrl>() {
        @Override
        public SellerUrl createFromParcel(Parcel source) {
            return new SellerUrl(source);
        }

        @Override
        public SellerUrl[] newArray(int size) {
            return new SellerUrl[size];
        }
    };

    @Override
    public String toString() {
        return "SellerUrl{" +
                "href='" + href + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

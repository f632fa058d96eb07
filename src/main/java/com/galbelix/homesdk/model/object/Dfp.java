/*
 * Parcelable Gson model holding two raw strings, adUnits and customParameters, neither of which is
 * parsed. Dfp(Parcel) reads them back in the order writeToParcel writes them, adUnits first.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Dfp implements Parcelable {

    @SerializedName("adUnits")
    private String adUnits;

    @SerializedName("customParameters")
    private String customParameters;

    // Getter
    public String getAdUnits() {
        return this.adUnits;
    }

    public String getCustomParameters() {
        return this.customParameters;
    }

    // Constructor
    public Dfp() {

    }



    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without swapping the reads would exchange the two values on
        // restore.
        dest.writeString(this.adUnits);
        dest.writeString(this.customParameters);
    }

    protected Dfp(Parcel in) {
        this.adUnits = in.readString();
        this.customParameters = in.readString();
    }

    public static final Parcelable.Creator<Dfp> CREATOR = new Parcelable.Creator<Dfp>() {
        @Override
        public Dfp createFromParcel(Parcel source) {
            return new Dfp(source);
        }

        @Override
        public Dfp[] newArray(int size) {
            return new Dfp[size];
        }
    };
}

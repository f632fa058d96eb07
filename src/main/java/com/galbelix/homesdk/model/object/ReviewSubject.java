/*
 * Pairs a scheme string with a code string, read by Gson from the keys scheme and code. Both are
 * copied through Android Parcels, scheme first and then code.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReviewSubject implements Parcelable {
    /* ************************************************************ *
     * Variables
     * ************************************************************ */

    @SerializedName("scheme")
    private String scheme;

    @SerializedName("code")
    private String code;

    /* ************************************************************ *
     * Getters
     * ************************************************************ */

    /**
     * Get the scheme.
     * @return the scheme.
     */

    public String getScheme() {
        return scheme;
    }

    /**
     * Get the code.
     * @return the code.
     */
    public String getCode() {
        return code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads scheme before code, and both sides must keep this order.
        // Swapped strings would still unparcel without any error.
        dest.writeString(this.scheme);
        dest.writeString(this.code);
    }

    public ReviewSubject() {
    }

    protected ReviewSubject(Parcel in) {
        this.scheme = in.readString();
        this.code = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild this type from a Parcel. It
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<ReviewSubject> CREATOR = new Parcelable.Creator<ReviewSubject>() {
        @Override
        public ReviewSubject createFromParcel(Parcel source) {
            return new ReviewSubject(source);
        }

        @Override
        public ReviewSubject[] newArray(int size) {
            return new ReviewSubject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

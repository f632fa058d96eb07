package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to represent the error received
 * Contains all information on the error
 */
public class Error implements Parcelable {

    public static final Parcelable.Creator<Error> CREATOR = new Parcelable.Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };
    @SerializedName("code")
    private int code;
    /**
     * The label is mapped from the JSON key "$".
     */
    @SerializedName("$")
    private String label;

    /**
     * Returns the error code
     *
     * @return int representing the error code
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the error label
     *
     * @return String representing the error label
     */
    public String getLabel() {
        return label;
    }

    public Error() {
    }

    /**
     * Write the parcel
     *
     * @param dest  parcel
     * @param flags flag
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the code, then the label. The Parcel constructor reads them in the same order.
        dest.writeInt(this.code);
        dest.writeString(this.label);
    }

    protected Error(Parcel in) {
        // Must stay in step with writeToParcel: the int first, then the string.
        this.code = in.readInt();
        this.label = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

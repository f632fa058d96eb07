/*
 * Holds one validation error, made of the name of the rejected property and a message, read from
 * JSON. AccountResult keeps a list of these and joins them into text in getErrorMessage.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ErrorInfos implements Parcelable {

    @SerializedName("message")
    private String message;

    @SerializedName("propertyName")
    private String propertyName;

    public String getMessage() {
        return message;
    }

    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // message is written before propertyName and read back in that order, which is the reverse
        // of how getErrorMessage prints them.
        dest.writeString(this.message);
        dest.writeString(this.propertyName);
    }

    protected ErrorInfos(Parcel in) {
        this.message = in.readString();
        this.propertyName = in.readString();
    }

    /**
     * AccountResult passes this creator to createTypedArrayList to rebuild its error list.
     */
    public static final Creator<ErrorInfos> CREATOR = new Creator<ErrorInfos>() {
        @Override
        public ErrorInfos createFromParcel(Parcel source) {
            return new ErrorInfos(source);
        }

        @Override
        public ErrorInfos[] newArray(int size) {
            return new ErrorInfos[size];
        }
    };
}

/*
 * Holds one tag of a smart native card (an id, a label and a toIndex flag), filled from JSON
 * through the serialized names and passed between Android components as a Parcelable.
 */
package com.galbelix.homesdk.model.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SmartNativeCardResponseTags implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("label")
    private String mLabel;
    @SerializedName("toIndex")
    private boolean toIndex;



    public static final Creator<SmartNativeCardResponseTags> CREATOR = new Creator<SmartNativeCardResponseTags>() {
        @Override
        public SmartNativeCardResponseTags createFromParcel(Parcel in) {
            return new SmartNativeCardResponseTags(in);
        }

        @Override
        public SmartNativeCardResponseTags[] newArray(int size) {
            return new SmartNativeCardResponseTags[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, which reads the id, then the label, then
        // the flag.
        dest.writeInt(this.id);
        dest.writeString(this.mLabel);
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        dest.writeByte(this.toIndex ? (byte) 1 : (byte) 0);
    }

    public SmartNativeCardResponseTags() {
    }

    protected SmartNativeCardResponseTags(Parcel in) {
        this.id = in.readInt();
        this.mLabel = in.readString();
        this.toIndex = in.readByte() != 0;
    }
}

/*
 * Holds a badge as a label and two int fields, number and type, read from JSON by Gson. It is
 * copied through Parcels in the order label, number, type.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Badge implements Parcelable {

    @SerializedName("label")
    private String label;

    @SerializedName("number")
    private int number;

    @SerializedName("type")
    private int type;

    public String getLabel() {
        return label;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.number);
        dest.writeInt(this.type);
    }

    /**
     * This is the only constructor declared; it reads label, number and type in the order
     * writeToParcel writes them.
     */
    protected Badge(Parcel in) {
        this.label = in.readString();
        this.number = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel source) {
            return new Badge(source);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}

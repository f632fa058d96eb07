/*
 * Parcelable Gson model of a show reference: a code, a short name and a text value mapped from the
 * "$" key. AcShow(Parcel) reads the three strings in the order writeToParcel writes them, and
 * CREATOR builds instances from a Parcel.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AcShow implements Parcelable {

    // Attributes
    @SerializedName("code")
    private String code;

    @SerializedName("nameShort")
    private String nameShort;

    @SerializedName("$")
    private String value;

    // Getter
    public String getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    public String getNameShort() {
        return nameShort;
    }



    // Public Methods
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order code, nameShort, value must match the read order in AcShow(Parcel);
        // changing one side alone mixes up the fields on restore.
        parcel.writeString(this.code);
        parcel.writeString(this.nameShort);
        parcel.writeString(this.value);
    }

    // Constructor
    public AcShow() {
    }

    protected AcShow(Parcel in) {
        this.code = in.readString();
        this.nameShort = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<AcShow> CREATOR = new Parcelable.Creator<AcShow>() {
        @Override
        public AcShow createFromParcel(Parcel source) {
            return new AcShow(source);
        }

        @Override
        public AcShow[] newArray(int size) {
            return new AcShow[size];
        }
    };
}

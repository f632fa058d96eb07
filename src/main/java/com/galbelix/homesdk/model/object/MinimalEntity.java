/*
 * Holds a value under the JSON key "$" together with a code and a name, and passes all three
 * through a Parcel as strings.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * String Object with a code and a name
 */
public class MinimalEntity implements Parcelable {

    /**
     * The field is named $ to mirror the JSON key, and both getValue and toString return it.
     */
    @SerializedName("$") private String $ ;
    @SerializedName("code") private String code;
    @SerializedName("name") private String name;

    public String getValue() {
        return $;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<MinimalEntity> CREATOR = new Creator<MinimalEntity>() {
        @Override
        public MinimalEntity createFromParcel(Parcel in) { return new MinimalEntity(in); }

        @Override
        public MinimalEntity[] newArray(int size) { return new MinimalEntity[size]; }
    };

    public int describeContents() { return 0; }

    /**
     * The write order is code, name, then $, which differs from the declaration order.
     * MinimalEntity(Parcel) reads in this same order, so both must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.$);
    }

    public MinimalEntity() {
    }

    protected MinimalEntity(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.$ = in.readString();
    }

    // =============================================================================================
    // default methods
    // =============================================================================================

    @Override
    public String toString() {
        // Prints only the "$" value, so an entity without one comes out as null when concatenated,
        // as in Media.toString.
        return $;
    }
}

/*
 * Parcelable Gson model of a TV channel with a code, name, logo and country. Equality and hash
 * code depend on the code alone, so channels with the same code but different names or logos are
 * equal and collide in sets and maps. Parcel fields are written and read in the same order.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Channel implements Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private Logo logo;

    @SerializedName("country")
    private MinimalEntity country;

    public MinimalEntity getCountry() {
        return country;
    }

    // Getter
    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }

    public Logo getLogo() {
        return logo;
    }

    public boolean hasValidLogo() {
        return logo != null && !TextUtils.isEmpty(logo.getHref());
    }

    public String getLogoUrl() {
        // Returns null when the logo or its href is missing.
        return hasValidLogo() ? logo.getHref() : null;
    }



    // Constructor
    public Channel() {
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeParcelable(this.logo, 0);
        // The order code, name, logo, country must match the reads in Channel(Parcel).
        dest.writeParcelable(this.country, 0);
    }

    protected Channel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.logo = in.readParcelable(Logo.class.getClassLoader());
        this.country = in.readParcelable(MinimalEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared rather than using instanceof, an instance of a subclass
        // never equals a plain Channel.
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        // Two null codes count as equal; name, logo and country are ignored.
        return code != null ? code.equals(channel.code) : channel.code == null;

    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, which stays consistent with equals treating null codes as
        // equal.
        return code != null ? code.hashCode() : 0;
    }
}

/*
 * Holds one release entry read by Gson from the JSON keys releaseDate, country, releaseState and
 * distributor, and carries it across Android Parcels. The release date is kept as the raw string.
 * getReleaseDate parses that string with DateTimeUtils.yyyyMMdd on its first successful call and
 * caches the result in a field that is not parceled, so a copy rebuilt from a Parcel parses again
 * on its own first call.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public class Release implements Parcelable {

    @SerializedName("releaseDate")
    private String releaseDate;

    @SerializedName("country")
    private MinimalEntity country;

    @SerializedName("releaseState")
    private MinimalEntity releaseState;

    @SerializedName("distributor")
    private MinimalEntity distributor;

    /**
     * Lazy cache for getReleaseDate. It stays null while releaseDate is null or fails to parse, so
     * those calls retry the parse every time.
     */
    private Date date;


    public Date getReleaseDate() {
        if(date == null && releaseDate != null) {
            try {
                // A ParseException is only printed and date stays null, so a malformed string
                // makes the getter return null.
                date = DateTimeUtils.yyyyMMdd.parse(releaseDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public MinimalEntity getCountry() {
        return country;
    }

    public MinimalEntity getReleaseState() {
        return releaseState;
    }

    public MinimalEntity getDistributor() {
        return distributor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values in this same order. Changing one side
        // alone misaligns every later field.
        dest.writeString(this.releaseDate);
        dest.writeParcelable(this.country, 0);
        dest.writeParcelable(this.releaseState, 0);
        dest.writeParcelable(this.distributor, 0);
    }

    public Release() {
    }

    protected Release(Parcel in) {
        this.releaseDate = in.readString();
        this.country = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.releaseState = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.distributor = in.readParcelable(MinimalEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<Release> CREATOR = new Parcelable.Creator<Release>() {
        @Override
        public Release createFromParcel(Parcel source) {
            return new Release(source);
        }

        @Override
        public Release[] newArray(int size) {
            return new Release[size];
        }
    };

    @Override
    public String toString() {
        return "Release{" +
                "releaseDate='" + releaseDate + '\'' +
                ", country=" + country +
                ", releaseState=" + releaseState +
                ", distributor=" + distributor +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Wraps the list of VOD seasons that Gson reads from the "season" key. It is passed through a
 * Parcel with writeList and readList. Serie checks both the wrapper and its list for null or empty
 * before reading it.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VodSeasons implements Parcelable {
    @SerializedName("season")
    private List<VodSeason> vodSeasons;


    public List<VodSeason> getVodSeasons() {
        return vodSeasons;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.vodSeasons);
    }

    public VodSeasons() {
    }

    /**
     * Starts from a new ArrayList that readList fills with VodSeason items loaded through their
     * own class loader.
     */
    protected VodSeasons(Parcel in) {
        this.vodSeasons = new ArrayList<VodSeason>();
        in.readList(this.vodSeasons, VodSeason.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VodSeasons> CREATOR = new Parcelable.Creator<VodSeasons>() {
        @Override
        public VodSeasons createFromParcel(Parcel source) {
            return new VodSeasons(source);
        }

        @Override
        public VodSeasons[] newArray(int size) {
            return new VodSeasons[size];
        }
    };
}

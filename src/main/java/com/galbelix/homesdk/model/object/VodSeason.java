/*
 * Describes one season available on video: code, season number, episode count and start and end
 * years. It is parsed by Gson and passed through a Parcel with its fields in a fixed order. Serie
 * reads the season numbers through VodSeasons to find the lowest and highest season.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VodSeason implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("seasonNumber")
    private int seasonNumber;
    @SerializedName("episodeCount")
    private int episodeCount;
    @SerializedName("yearStart")
    private int yearStart;
    @SerializedName("yearEnd")
    private int yearEnd;


    public String getCode() {
        return code;
    }

    /**
     * Serie ignores values of zero or below when it picks the lowest and highest season number,
     * except where it seeds its result.
     */
    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public int getYearStart() {
        return yearStart;
    }

    public int getYearEnd() {
        return yearEnd;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeInt(this.seasonNumber);
        dest.writeInt(this.episodeCount);
        dest.writeInt(this.yearStart);
        dest.writeInt(this.yearEnd);
    }

    public VodSeason() {
    }

    /**
     * Reads the string and the four ints in the same order writeToParcel writes them.
     */
    protected VodSeason(Parcel in) {
        this.code = in.readString();
        this.seasonNumber = in.readInt();
        this.episodeCount = in.readInt();
        this.yearStart = in.readInt();
        this.yearEnd = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VodSeason> CREATOR = new Parcelable.Creator<VodSeason>() {
        @Override
        public VodSeason createFromParcel(Parcel source) {
            return new VodSeason(source);
        }

        @Override
        public VodSeason[] newArray(int size) {
            return new VodSeason[size];
        }
    };
}

/*
 * Holds the season and episode number reached in a series and moves them through a Parcel as two
 * ints. Neither number is range-checked, so any int, including zero or a negative value, is stored
 * as given.
 */
package com.galbelix.homesdk.data.wishlist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Season and episode reached in a serie
 */
public class ViewingProgression implements Parcelable {
    private int seasonNumber;
    private int episodeNumber;

    public ViewingProgression(int seasonNumber, int episodeNumber) {
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The season is written before the episode, and the Parcel constructor reads them in that
        // same order.
        dest.writeInt(this.seasonNumber);
        dest.writeInt(this.episodeNumber);
    }

    /**
     * Leaves both numbers at their int default of 0.
     */
    public ViewingProgression() {
    }

    protected ViewingProgression(Parcel in) {
        this.seasonNumber = in.readInt();
        this.episodeNumber = in.readInt();
    }

    /**
     * Parcelable factory that delegates to the Parcel constructor.
     */
    public static final Creator<ViewingProgression> CREATOR = new Creator<ViewingProgression>() {
        @Override
        public ViewingProgression createFromParcel(Parcel source) {
            return new ViewingProgression(source);
        }

        @Override
        public ViewingProgression[] newArray(int size) {
            return new ViewingProgression[size];
        }
    };
}

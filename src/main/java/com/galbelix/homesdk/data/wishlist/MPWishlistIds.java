/*
 * Holds one list of movie ids and one of series ids, filled by Gson from the movie_ids and
 * series_ids JSON keys, and carries them across a Parcel. writeToParcel writes the movie list and
 * then the series list, and the Parcel constructor reads them back in that same order, so the two
 * sides must stay in step.
 */
package com.galbelix.homesdk.data.wishlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
* Parsed from json, it contains the ids of the movies and series of a wishlist.
 */
public class MPWishlistIds implements Parcelable {
    @SerializedName("movie_ids")
    private List<String> movieIds;
    @SerializedName("series_ids")
    private List<String> seriesIds;

    public List<String> getMovieIds() {
        return movieIds;
    }

    public List<String> getSeriesIds() {
        return seriesIds;
    }

    /**
     * Reads in the order writeToParcel wrote; swapping either side would put movie ids into
     * seriesIds.
     */
    protected MPWishlistIds(Parcel in) {
        movieIds = in.readArrayList(getClass().getClassLoader());
        seriesIds = in.readArrayList(getClass().getClassLoader());
    }

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<MPWishlistIds> CREATOR = new Creator<MPWishlistIds>() {
        @Override
        public MPWishlistIds createFromParcel(Parcel in) {
            return new MPWishlistIds(in);
        }

        @Override
        public MPWishlistIds[] newArray(int size) {
            return new MPWishlistIds[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(movieIds);
        dest.writeList(seriesIds);
    }
}

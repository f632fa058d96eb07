/*
 * Wishlist entry for a movie. The entry's state lives in CollectionProduction; this class adds
 * parcelling and conversion to a partial Movie. Because it is an instance of this class, the entry
 * reports itself as a movie.
 */
package com.galbelix.homesdk.data.wishlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Movie;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Movie Production displayed on Wishlist
 */
public class MovieCollectionProduction extends CollectionProduction implements Parcelable, Serializable {


    public MovieCollectionProduction(Movie movie) {
        super(movie);
    }

    public MovieCollectionProduction(JsonObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Movie toIncompleteMovie() {
        return new Movie(this);
    }

    protected MovieCollectionProduction(Parcel in) {
        // Reads only the base fields, which matches the inherited writeToParcel.
        super(in);
    }

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<MovieCollectionProduction> CREATOR = new Creator<MovieCollectionProduction>() {
        @Override
        public MovieCollectionProduction createFromParcel(Parcel source) {
            return new MovieCollectionProduction(source);
        }

        @Override
        public MovieCollectionProduction[] newArray(int size) {
            return new MovieCollectionProduction[size];
        }
    };
}

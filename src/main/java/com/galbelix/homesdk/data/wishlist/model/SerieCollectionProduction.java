/*
 * Wishlist entry for a series. It adds an optional viewing progression (season and episode
 * reached) to the base entry fields. The entry is built from a Serie, from JSON or from a Parcel.
 * The progression goes into the Parcel after the base fields.
 */
package com.galbelix.homesdk.data.wishlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Serie;
import com.google.gson.JsonObject;

/**
 * Serie Production displayed on Wishlist
 */

public class SerieCollectionProduction extends CollectionProduction implements Parcelable {

    /**
     * Stays null after the Serie and JSON constructors until setViewingProgression is called. A
     * null value goes through the Parcel as a null marker and is read back as null.
     */
    protected ViewingProgression mViewingProgression;

    public SerieCollectionProduction(Serie serie) {
        super(serie);
    }

    public SerieCollectionProduction(JsonObject jsonObject) {
        super(jsonObject);
    }


    protected SerieCollectionProduction(Parcel in) {
        super(in);
        // The base fields have to be read before this value, because writeToParcel writes them
        // first; reversing the order would misread the Parcel.
        mViewingProgression = in.readParcelable(ViewingProgression.class.getClassLoader());
    }

    public ViewingProgression getViewingProgression() {
        return mViewingProgression;
    }

    @Override
    public Serie toIncompleteSerie() {
        return new Serie(this);
    }

    public void setViewingProgression(ViewingProgression viewingProgression) {
        mViewingProgression = viewingProgression;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the base fields so that the Parcel constructor can read them back in the
        // same order.
        dest.writeParcelable(this.mViewingProgression, 0);
    }

    public static final Creator<SerieCollectionProduction> CREATOR = new Creator<SerieCollectionProduction>() {
        @Override
        public SerieCollectionProduction createFromParcel(Parcel source) {
            return new SerieCollectionProduction(source);
        }

        @Override
        public SerieCollectionProduction[] newArray(int size) {
            return new SerieCollectionProduction[size];
        }
    };
}

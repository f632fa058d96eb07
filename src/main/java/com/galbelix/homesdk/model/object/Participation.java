/*
 * Holds one credit of a person, parsed by Gson from JSON: a reference to a movie or to a TV
 * series, plus an activity entity and a role string. Which kind of credit it is follows from which
 * of the two references is non-null. Instances can also travel through an Android Parcel, where
 * the reading constructor must take the fields in the same order writeToParcel writes them.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Participation implements Parcelable {
    @SerializedName("movie")
    private Movie movie;
    @SerializedName("tvseries")
    private Serie tvseries;

    @SerializedName("activity")
    private MinimalEntity activity;
    @SerializedName("role")
    private String role;

    public Movie getMovie() {
        return movie;
    }

    @Nullable
    public Production getAssociatedProduction() {
        // The movie is checked first, so a credit with both references set yields its movie; with
        // neither set, the result is null.
        if (isMovie()) {
            return getMovie();
        } else if (isSerie()) {
            return getSerie();
        }
        return null;
    }

    public MinimalEntity getActivity() {
        return activity;
    }

    public String getRole() {
        return role;
    }

    public Serie getSerie() {
        return tvseries;
    }

    public boolean isSerie() {
        return tvseries != null;
    }

    public boolean isMovie() {
        return movie != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is movie, series, activity, role; Participation(Parcel) reads in exactly this
        // order, so any change must be made in both.
        dest.writeParcelable(this.movie, 0);
        dest.writeParcelable(this.tvseries, 0);
        dest.writeParcelable(this.activity, 0);
        dest.writeString(this.role);
    }

    public Participation() {
    }

    protected Participation(Parcel in) {
        this.movie = in.readParcelable(Movie.class.getClassLoader());
        this.tvseries = in.readParcelable(Serie.class.getClassLoader());
        this.activity = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.role = in.readString();
    }

    public static final Parcelable.Creator<Participation> CREATOR = new Parcelable.Creator<Participation>() {
        @Override
        public Participation createFromParcel(Parcel source) {
            return new Participation(source);
        }

        @Override
        public Participation[] newArray(int size) {
            return new Participation[size];
        }
    };
}

/*
 * Holds what is on show: a movie, a TV series, an episode or any mix of them, parsed from JSON and
 * parcelled in the fixed order movie, serie, episode. isEmpty tells whether any of the three is
 * present. equals and hashCode compare all three by value, so two instances with equal content
 * match in collections.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnShow implements Parcelable {

    public OnShow () {
        // Use for Gson
    }

    @SerializedName("movie") private Movie movie;
    @SerializedName("tvseries") private Serie serie;
    @SerializedName("episode") private Episode episode;

    public Episode getEpisode() {
        return episode;
    }

    public Movie getMovie() {
        return movie;
    }

    public Serie getSerie() {
        return serie;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<OnShow> CREATOR = new Creator<OnShow>() {
        @Override
        public OnShow createFromParcel(Parcel in) { return new OnShow(in); }

        @Override
        public OnShow[] newArray(int size) { return new OnShow[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.movie, 0);
        dest.writeParcelable(this.serie, 0);
        dest.writeParcelable(this.episode, 0);
    }

    protected OnShow(Parcel in) {
        this.movie = in.readParcelable(Movie.class.getClassLoader());
        this.serie = in.readParcelable(Serie.class.getClassLoader());
        this.episode = in.readParcelable(Episode.class.getClassLoader());
    }

    // =============================================================================================
    // default methods
    // =============================================================================================

    public boolean isEmpty() {
        // True only when all three are null; any one present makes it non-empty.
        return this.movie == null && this.episode == null && this.serie == null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals an
        // OnShow.
        if (o == null || getClass() != o.getClass()) return false;

        OnShow onShow = (OnShow) o;

        // Each field is compared null-safely: two nulls match, a null and a non-null differ, and
        // otherwise the field's own equals decides.
        if (movie != null ? !movie.equals(onShow.movie) : onShow.movie != null) return false;
        if (serie != null ? !serie.equals(onShow.serie) : onShow.serie != null) return false;
        return episode != null ? episode.equals(onShow.episode) : onShow.episode == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with a factor of 31 and uses 0 for null fields, so an instance with
        // all three null hashes to 0. It uses the same fields as equals, so equal instances get
        // equal hashes.
        int result = movie != null ? movie.hashCode() : 0;
        result = 31 * result + (serie != null ? serie.hashCode() : 0);
        result = 31 * result + (episode != null ? episode.hashCode() : 0);
        return result;
    }
}

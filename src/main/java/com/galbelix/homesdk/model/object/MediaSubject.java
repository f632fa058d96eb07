/*
 * Wraps a subject that is either a movie or a TV series, read from the "movie" and "tvseries" JSON
 * keys. Both references are parcelled in a fixed order so the Parcel constructor can read them
 * back the same way.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class MediaSubject implements Parcelable {

    @SerializedName("movie") private Movie movie;
    @SerializedName("tvseries") private Serie serie;

    public Movie getMovie() {
        return movie;
    }

    public Serie getSerie() {
        return serie;
    }

    /**
     * Returns a {@link Production} from this Media
     * Representing the movie or serie
     * Or null if neither of them are available
     *
     * @return A {@link Production} or null
     */
    @Nullable
    public Production getProduction() {
        // The movie wins when both are set. The series is returned only when movie is null, and
        // null comes back when neither is present.
        if (movie != null) {
            return movie;
        }
        if (serie != null) {
            return serie;
        }
        return null;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<MediaSubject> CREATOR = new Creator<MediaSubject>() {
        @Override
        public MediaSubject createFromParcel(Parcel in) { return new MediaSubject(in); }

        @Override
        public MediaSubject[] newArray(int size) { return new MediaSubject[size]; }
    };

    public int describeContents() { return 0; }

    /**
     * The order must match MediaSubject(Parcel): movie first, then serie. A null value is written
     * as null and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.movie, 0);
        dest.writeParcelable(this.serie, 0);
    }

    public MediaSubject() {
    }

    protected MediaSubject(Parcel in) {
        this.movie = in.readParcelable(Movie.class.getClassLoader());
        this.serie = in.readParcelable(Serie.class.getClassLoader());
    }
}

/*
 * Search result of movies made Parcelable. writeToParcel writes the list as a typed list followed
 * by the total, and the Parcel constructor reads them back in that order, rebuilding each movie
 * through its creator. Android uses the CREATOR field to rebuild instances from a parcel.
 */
package com.galbelix.homesdk.model.utils.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Movie;

import java.util.List;

public class SearchResultMovie extends SearchResult<Movie> implements Parcelable {

    public SearchResultMovie(List<Movie> results, int totalResults) {
        super(results, totalResults);
    }

    public SearchResultMovie() {
    }

    ///////////////////////
    // Parcelable Stuffs //
    ///////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.results);
        dest.writeInt(this.totalResults);
    }

    /**
     * Must read in the order writeToParcel wrote: the list first, then the total; any other order
     * misreads both.
     */
    protected SearchResultMovie(Parcel in) {
        this.results = in.createTypedArrayList(Movie.CREATOR);
        this.totalResults = in.readInt();
    }

    public static final Parcelable.Creator<SearchResultMovie> CREATOR = new Parcelable.Creator<SearchResultMovie>() {
        @Override
        public SearchResultMovie createFromParcel(Parcel source) {
            return new SearchResultMovie(source);
        }

        @Override
        public SearchResultMovie[] newArray(int size) {
            return new SearchResultMovie[size];
        }
    };
}

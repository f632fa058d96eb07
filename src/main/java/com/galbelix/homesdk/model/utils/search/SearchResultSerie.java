/*
 * Search result of series made Parcelable. writeToParcel writes the list as a typed list followed
 * by the total, and the Parcel constructor reads them back in that order, rebuilding each series
 * through its creator. Android uses the CREATOR field to rebuild instances from a parcel.
 */
package com.galbelix.homesdk.model.utils.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Serie;

import java.util.List;

public class SearchResultSerie extends SearchResult<Serie> implements Parcelable {

    public SearchResultSerie(List<Serie> results, int totalResults) {
        super(results, totalResults);
    }

    public SearchResultSerie() {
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
    protected SearchResultSerie(Parcel in) {
        this.results = in.createTypedArrayList(Serie.CREATOR);
        this.totalResults = in.readInt();
    }

    public static final Parcelable.Creator<SearchResultSerie> CREATOR = new Parcelable.Creator<SearchResultSerie>() {
        @Override
        public SearchResultSerie createFromParcel(Parcel source) {
            return new SearchResultSerie(source);
        }

        @Override
        public SearchResultSerie[] newArray(int size) {
            return new SearchResultSerie[size];
        }
    };
}

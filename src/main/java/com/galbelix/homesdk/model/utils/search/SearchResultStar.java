/*
 * Search result of people made Parcelable. writeToParcel writes the list as a typed list followed
 * by the total, and the Parcel constructor reads them back in that order, rebuilding each person
 * through its creator. Android uses the CREATOR field to rebuild instances from a parcel.
 */
package com.galbelix.homesdk.model.utils.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Person;

import java.util.List;

public class SearchResultStar extends SearchResult<Person> implements Parcelable {

    public SearchResultStar(List<Person> results, int totalResults) {
        super(results, totalResults);
    }

    public SearchResultStar() {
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
    protected SearchResultStar(Parcel in) {
        this.results = in.createTypedArrayList(Person.CREATOR);
        this.totalResults = in.readInt();
    }

    public static final Parcelable.Creator<SearchResultStar> CREATOR = new Parcelable.Creator<SearchResultStar>() {
        @Override
        public SearchResultStar createFromParcel(Parcel source) {
            return new SearchResultStar(source);
        }

        @Override
        public SearchResultStar[] newArray(int size) {
            return new SearchResultStar[size];
        }
    };
}

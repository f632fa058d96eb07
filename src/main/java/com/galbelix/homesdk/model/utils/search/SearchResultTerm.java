/*
 * Search result of terms made Parcelable. writeToParcel writes the list as a typed list followed
 * by the total, and the Parcel constructor reads them back in that order, rebuilding each term
 * through its creator. Android uses the CREATOR field to rebuild instances from a parcel.
 */
package com.galbelix.homesdk.model.utils.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Term;

import java.util.List;

public class SearchResultTerm extends SearchResult<Term> implements Parcelable {

    public SearchResultTerm(List<Term> results, int totalResults) {
        super(results, totalResults);
    }

    public SearchResultTerm() {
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
    protected SearchResultTerm(Parcel in) {
        this.results = in.createTypedArrayList(Term.CREATOR);
        this.totalResults = in.readInt();
    }

    public static final Parcelable.Creator<SearchResultTerm> CREATOR = new Parcelable.Creator<SearchResultTerm>() {
        @Override
        public SearchResultTerm createFromParcel(Parcel source) {
            return new SearchResultTerm(source);
        }

        @Override
        public SearchResultTerm[] newArray(int size) {
            return new SearchResultTerm[size];
        }
    };
}

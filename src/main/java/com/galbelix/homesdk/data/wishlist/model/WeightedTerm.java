/*
 * A Term paired with an occurrence count. The count starts at 1 when the term is copied from
 * another Term, and increment raises it each time the term is seen again. The display text adds
 * the count after the term's value. The count goes into the Parcel after the fields written by
 * Term.
 */
package com.galbelix.homesdk.data.wishlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.Term;

/**
 * Term carrying an occurrence count, printed as "value (count)"
 */

public class WeightedTerm extends Term implements Parcelable {

    protected WeightedTerm(Parcel in) {
        // The Term fields have to be read first, because writeToParcel writes them before the
        // count. The count field's initializer runs after super(in) and before the readInt below,
        // so the value read from the Parcel is the one that remains.
        super(in);
        this.count = in.readInt();
    }

    private int count = 0;

    /**
     * Copies the other term's fields one at a time rather than wrapping the term. The increment at
     * the end means a new instance starts at count 1, not 0.
     */
    public WeightedTerm(Term term){
        this.setCode(term.getCode());
        this.setLatitude(term.getLatitude());
        this.setLongitude(term.getLongitude());
        this.setPictogramSVG(term.getPictogramSVG());
        this.setPicture(term.getPicture());
        this.setPlaceType(term.getPlaceType());
        this.setScheme(term.getScheme());
        this.setValue(term.getValue());
        this.increment();
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int pCount) {
        count = pCount;
    }

    public void increment(){
        count++;
    }

    @Override
    public String getPrintedValue() {
        // For example, a value of "Drama" with a count of 3 prints as "Drama (3)".
        return getValue() + " (" + String.valueOf(count) + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the Term fields to match the read order in the Parcel constructor.
        dest.writeInt(this.count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeightedTerm> CREATOR = new Creator<WeightedTerm>() {
        @Override
        public WeightedTerm createFromParcel(Parcel source) {
            return new WeightedTerm(source);
        }

        @Override
        public WeightedTerm[] newArray(int size) {
            return new WeightedTerm[size];
        }
    };
}

/*
 * Concrete MainTerm that can be built empty, from an elastic search result, or from a Parcel, and
 * that supplies the Parcelable creator. createLightweight fills a fresh Term through MainTerm's
 * configLightweight.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;

import com.galbelix.homesdk.model.object.elastic.ElasticResult;

/**
 * A term (genre, tag, period, place...) of the API; everything but the parcel creator and the lightweight copy
 * is in {@link MainTerm}.
 */
public class Term extends MainTerm {

    public Term() {
        super();
    }

    public Term(ElasticResult elasticResult) {
        super(elasticResult);
    }

    protected Term(Parcel in) {
        super(in);
    }

    /**
     * Keeps only code and value, enough for equality and display.
     */
    public Term createLightweight() {
        // The copy starts empty, and only what configLightweight sets is carried over from this
        // term.
        Term result = new Term();
        configLightweight(result);
        return result;
    }

    public static final Creator<Term> CREATOR = new Creator<Term>() {
        @Override
        public Term createFromParcel(Parcel source) {
            return new Term(source);
        }

        @Override
        public Term[] newArray(int size) {
            return new Term[size];
        }
    };
}

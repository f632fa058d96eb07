/*
 * Pairs a movie Term and a series Term that describe the same place, and exposes the place through
 * whichever term is present, preferring the movie one. Name, code, type and coordinates come from
 * that term, the count is the sum of both terms' counts, and two instances are equal when their
 * codes match. It is Parcelable over both terms; the cached child flag is not written, so it reads
 * back as null.
 */
package com.galbelix.home.utils.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.MainTerm;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.android.gms.maps.model.LatLng;

public class TermProduction implements Parcelable {
    protected Term movieTerm;
    protected Term serieTerm;
    protected Boolean isHavingChild;

    public TermProduction() {}

    public TermProduction(Term movieTerm, Term serieTerm) {
        this.movieTerm = movieTerm;
        this.serieTerm = serieTerm;
    }

    public void setMovieTerm(Term term) {
        setTerm(ProductionType.MOVIE, term);
    }

    public void setSerieTerm(Term term) {
        setTerm(ProductionType.SERIES, term);
    }

    /**
     * Any type other than MOVIE or SERIES leaves both terms unchanged.
     */
    public void setTerm(ProductionType productionType, Term term) {
        if (ProductionType.MOVIE.equals(productionType)) {
            movieTerm = term;
        } else if (ProductionType.SERIES.equals(productionType)) {
            serieTerm = term;
        }
    }

    public Term getTerm(ProductionType productionType) {
        // Any type other than SERIES, null included, returns the movie term.
        return ProductionType.SERIES.equals(productionType) ? serieTerm : movieTerm;
    }

    public MainTerm.PlacesType getPlaceType() {
        return getInitializedTerm().getPlaceType();
    }

    public Term getMovieTerm() {
        return movieTerm;
    }

    public Term getSerieTerm() {
        return serieTerm;
    }

    public String getValue() {
        return getInitializedTerm().getValue();
    }

    public String getCode() {
        return getInitializedTerm().getCode();
    }

    public double getLatitude() {
        double latitude = 0;
        // Any exception from the lookup, including when neither term is set, is printed and yields
        // latitude 0.
        try {
            latitude = getInitializedTerm().getLatitude();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return latitude;
    }

    public double getLongitude() {
        return getInitializedTerm().getLongitude();
    }

    public Term getInitializedTerm() {
        // Movie term first, then series term; null when both are null.
        Term term = movieTerm != null ? movieTerm : serieTerm;
        return term != null ? term : null;
    }

    public int getCumulatedCount() {
        // A missing term counts as 0, e.g. a movie count of 3 with no series term gives 3, and
        // with a series count of 4 gives 7.
        int moviesCount = movieTerm != null ? movieTerm.getCount() : 0;
        int serieCount = serieTerm != null ? serieTerm.getCount() : 0;

        return moviesCount + serieCount;
    }

    /**
     * Null means not computed yet; MarkerManager.isHavingChild fills it on first use.
     */
    public Boolean isHavingChild() {
        return isHavingChild;
    }

    public void setHavingChild(Boolean havingChild) {
        isHavingChild = havingChild;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isEnabledItem() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TermProduction) {
            TermProduction termProduction = (TermProduction) o;
            // Compares codes only, so the terms behind two equal instances may differ.
            return getCode().equals(termProduction.getCode());
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor below.
        dest.writeParcelable(this.movieTerm, flags);
        dest.writeParcelable(this.serieTerm, flags);
    }

    protected TermProduction(Parcel in) {
        this.movieTerm = in.readParcelable(Term.class.getClassLoader());
        this.serieTerm = in.readParcelable(Term.class.getClassLoader());
    }

    public static final Parcelable.Creator<TermProduction> CREATOR = new Parcelable.Creator<TermProduction>() {
        @Override
        public TermProduction createFromParcel(Parcel source) {
            return new TermProduction(source);
        }

        @Override
        public TermProduction[] newArray(int size) {
            return new TermProduction[size];
        }
    };

    public LatLng getPosition() {
        return new LatLng(getLatitude(), getLongitude());
    }
}

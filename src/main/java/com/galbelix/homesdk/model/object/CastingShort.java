/*
 * Parcelable Gson model of short credit strings: directors, actors and creators. The protected
 * constructor fills one of them from a raw creator string depending on the production type.
 * getResponsibles returns directors, else creators, else an empty string.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CastingShort implements Parcelable {

    @SerializedName("directors")
    private String directors;

    @SerializedName("actors")
    private String actors;

    @SerializedName("creators")
    private String creators;



    // Constructor
    protected CastingShort(ProductionType productionType, String rawCreator) {

        // A null or empty raw string leaves all three fields null.
        if (TextUtils.isEmpty(rawCreator)) return;

        if (ProductionType.SERIES.equals(productionType)) {
            // For series, each "|" becomes ", ", so "A|B" gives "A, B"; movie strings are kept
            // unchanged, and any other type sets nothing.
            this.creators = rawCreator.replace("|", ", ");
        } else if (ProductionType.MOVIE.equals(productionType)) {
            this.directors = rawCreator;
        }
    }

    public String getResponsibles() {
        // Directors win even when creators is also set; with neither set, an empty string is
        // returned, not null.
        return !TextUtils.isEmpty(directors)
                ? directors
                : !TextUtils.isEmpty(creators) ? creators : "";
    }

    // Getter
    public String getDirectors() {
        return directors;
    }

    public String getActors() {
        return actors;
    }

    public String getCreators() {
        return creators;
    }

    public CastingShort() {

    }

    // Parcelabble
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.directors);
        dest.writeString(this.actors);
        dest.writeString(this.creators);
    }

    protected CastingShort(Parcel in) {
        this.directors = in.readString();
        this.actors = in.readString();
        this.creators = in.readString();
    }

    public static final Parcelable.Creator<CastingShort> CREATOR = new Parcelable.Creator<CastingShort>() {
        @Override
        public CastingShort createFromParcel(Parcel source) {
            return new CastingShort(source);
        }

        @Override
        public CastingShort[] newArray(int size) {
            return new CastingShort[size];
        }
    };
}

/*
 * Carries the launch data for the series page: either a full Serie or just its code, on top of the
 * ActivityParams base. from builds it out of a BundleManager and prefers the object over the code.
 * getCode gives callers one code whichever form was supplied. The Parcelable part writes the
 * parent fields, then the serie, then the code, and reads them back in that same order.
 */
package com.galbelix.home.activities.serie;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.home.model.ActivityParams;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;

/**
 * Extra parameters for {@link SerieActivity}.
 */

public class SerieActivityParams extends ActivityParams {

    /**
     * The public constructors set only one of these two fields, leaving the other null. The parcel
     * constructor restores whatever was written.
     */
    private Serie  mSerie;
    private String mSerieCode;

    // ------------------------------------------------------------------------------------------------------
    // Initialization
    // ------------------------------------------------------------------------------------------------------

    public SerieActivityParams(final Serie serie) {
        mSerie = serie;
    }

    public SerieActivityParams(final String serieCode) {
        mSerieCode = serieCode;
    }

    /**
     * Null when the params were built from a code only.
     */
    public Serie getSerie() {
        return mSerie;
    }

    // ------------------------------------------------------------------------------------------------------
    // Getters
    // ------------------------------------------------------------------------------------------------------

    public String getSerieCode() {
        return mSerieCode;
    }

    /**
     * Decides which source getCode uses.
     */
    public boolean isSerieObjectAvailable() {
        return mSerie != null;
    }

    /**
     * Builds params from the serie object if attached, otherwise from the serie code; null when neither is present.
     */
    public static SerieActivityParams from(final BundleManager manager) {

        // The serie takes priority. For example, when both a serie and a code are attached, the
        // result holds the serie and mSerieCode stays null.
        if (null != manager.extractSerie()) {
            return new SerieActivityParams(manager.extractSerie());
        }

        if (null != manager.extractSerieCode()) {
            return new SerieActivityParams(manager.extractSerieCode());
        }

        // Returned when the manager holds neither value; callers receive null rather than an empty
        // object.
        return null;
    }

    public String getCode() {
        // With the object present its own code wins, even if a separate code string were also set.
        if (isSerieObjectAvailable()) {
            return mSerie.getCode();
        }

        return mSerieCode;
    }

    // ------------------------------------------------------------------------------------------------------
    // Parcelable implementation
    // ------------------------------------------------------------------------------------------------------

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Parent fields come first, then the serie, then the code; the parcel constructor must
        // read in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mSerie, 0);
        dest.writeString(this.mSerieCode);
    }

    protected SerieActivityParams(Parcel in) {
        super(in);
        // The Serie class loader is passed so the nested Parcelable can be recreated.
        this.mSerie = in.readParcelable(Serie.class.getClassLoader());
        this.mSerieCode = in.readString();
    }

    /**
     * Needed by Android to rebuild these params from a Parcel, for example from intent extras.
     */
    public static final Parcelable.Creator<SerieActivityParams> CREATOR = new Parcelable.Creator<SerieActivityParams>() {
        @Override public SerieActivityParams createFromParcel(Parcel source) {
            return new SerieActivityParams(source);
        }

        @Override public SerieActivityParams[] newArray(int size) {
            return new SerieActivityParams[size];
        }
    };

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override public int describeContents() {
        return 0;
    }
}

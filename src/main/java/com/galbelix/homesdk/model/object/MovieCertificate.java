/*
 * Wraps a single certificate entity read from the "certificate" JSON key and passes it through a
 * Parcel as one nested parcelable. Movie.hasCertificate looks inside it for a non-empty value.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *  Represents a movie certificate
 */
public class MovieCertificate implements Parcelable {

    @SerializedName("certificate") private MinimalEntity certificate;

    public MinimalEntity getCertificate() {
        return certificate;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<MovieCertificate> CREATOR = new Creator<MovieCertificate>() {
        @Override
        public MovieCertificate createFromParcel(Parcel in) { return new MovieCertificate(in); }

        @Override
        public MovieCertificate[] newArray(int size) { return new MovieCertificate[size]; }
    };

    public int describeContents() { return 0; }

    /**
     * writeParcelable records the class name along with the value, so a null certificate is
     * written and read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.certificate, 0);
    }

    public MovieCertificate() {
    }

    protected MovieCertificate(Parcel in) {
        this.certificate = in.readParcelable(MinimalEntity.class.getClassLoader());
    }
}

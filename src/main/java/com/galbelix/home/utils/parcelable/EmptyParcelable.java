/*
 * Parcelable with no fields. Writing puts nothing into the Parcel and reading takes nothing, so
 * every restored instance is an equivalent empty object.
 */
package com.galbelix.home.utils.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyParcelable implements Parcelable {

    public EmptyParcelable(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected EmptyParcelable(Parcel in) {

    }

    public static final Creator<EmptyParcelable> CREATOR = new Creator<EmptyParcelable>() {
        @Override
        public EmptyParcelable createFromParcel(Parcel source) {
            // The constructor reads nothing, matching the empty writeToParcel; reading here would
            // consume bytes that belong to other entries.
            return new EmptyParcelable(source);
        }

        @Override
        public EmptyParcelable[] newArray(int size) {
            return new EmptyParcelable[size];
        }
    };
}

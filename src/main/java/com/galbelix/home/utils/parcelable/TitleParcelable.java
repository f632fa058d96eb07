/*
 * Parcelable wrapper around one String, written and read back as a single string entry.
 */
package com.galbelix.home.utils.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleParcelable implements Parcelable {


    private String text;

    public TitleParcelable(String text) {
        this.text=text;
    }


    public String getText() {
        return this.text;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null text round-trips as null through readString.
        dest.writeString(text);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; here that is only the one
     * string.
     */
    protected TitleParcelable(Parcel in) {
        this.text=in.readString();
    }

    public static final Creator<TitleParcelable> CREATOR = new Creator<TitleParcelable>() {
        @Override
        public TitleParcelable createFromParcel(Parcel source) {
            return new TitleParcelable(source);
        }

        @Override
        public TitleParcelable[] newArray(int size) {
            return new TitleParcelable[size];
        }
    };
}

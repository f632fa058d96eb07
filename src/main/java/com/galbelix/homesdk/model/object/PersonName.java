/*
 * Holds a person's given and family names as mapped from JSON and joins them into one display
 * string for Person.getFullName. Parcel writing and reading both take the given name first, then
 * the family name.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PersonName implements Parcelable {

    @SerializedName("given")
    private String firstName;
    @SerializedName("family")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    /**
     * Missing parts become empty text, and the given name carries a trailing space. Given G and
     * family F gives "G F", only G gives "G ", and neither gives the empty string.
     */
    protected String get() {
        StringBuilder builder = new StringBuilder();
        builder.append(firstName == null ? "" : firstName + " ");
        builder.append(lastName == null ? "" : lastName);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
    }

    protected PersonName(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
    }

    public static final Creator<PersonName> CREATOR = new Creator<PersonName>() {
        @Override
        public PersonName createFromParcel(Parcel source) {
            return new PersonName(source);
        }

        @Override
        public PersonName[] newArray(int size) {
            return new PersonName[size];
        }
    };
}

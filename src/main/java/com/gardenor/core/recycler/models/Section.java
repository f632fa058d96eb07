/*
 * Holds one nullable title and takes its identity from that title alone: equals and hashCode
 * compare only the title, and null equals null. The parcel form is just that string, written by
 * writeToParcel and read back by the Parcel constructor through CREATOR.
 */
package com.gardenor.core.recycler.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A section header of a list, keyed by its title: two sections with the same title are equal, so
 * a section can key a map of the items it heads. Parcelable so a list keeps its sections across
 * state saving.
 */
public class Section implements Parcelable {
    @Nullable
    private final String mTitle;

    public Section(@Nullable String title) {
        mTitle = title;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check means a subclass instance is never equal to a plain Section with the
        // same title.
        if (o == null || getClass() != o.getClass()) return false;

        Section that = (Section) o;

        return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal titles give equal hashes, and a null title hashes to 0.
        return mTitle != null ? mTitle.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Section{" + mTitle + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the title is written, so the Parcel constructor must read back that same single
        // string.
        dest.writeString(mTitle);
    }

    protected Section(Parcel in) {
        mTitle = in.readString();
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}

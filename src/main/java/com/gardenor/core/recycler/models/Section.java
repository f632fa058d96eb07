package com.gardenor.core.recycler.models;

import androidx.annotation.Nullable;

/**
 * A section header of a list, keyed by its title: two sections with the same title are equal, so
 * a section can key a map of the items it heads.
 */
public class Section {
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
        if (o == null || getClass() != o.getClass()) return false;

        Section that = (Section) o;

        return mTitle != null ? mTitle.equals(that.mTitle) : that.mTitle == null;
    }

    @Override
    public int hashCode() {
        return mTitle != null ? mTitle.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Section{" + mTitle + "}";
    }
}

/*
 * Holds a search-result type string and its count from the JSON keys type and $. It adds checks
 * that classify the type and copies both values through Parcels.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchResultStats implements Parcelable {
    @SerializedName("type")
    private String type;

    @SerializedName("$")
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    /**
     * Each is* check is an exact, case-sensitive match called on the string literal. A null type
     * therefore gives false rather than an exception. For example, type "tvseries" makes only
     * isSerie true.
     */
    public boolean isMovie() {
        return "movie".equals(type);
    }

    public boolean isSerie() {
        return "tvseries".equals(type);
    }

    public boolean isStar() {
        return "person".equals(type);
    }

    public boolean isTag() {
        return "tag".equals(type);
    }

    public SearchResultStats() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.count);
    }

    protected SearchResultStats(Parcel in) {
        this.type = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<SearchResultStats> CREATOR = new Parcelable.Creator<SearchResultStats>() {
        @Override
        public SearchResultStats createFromParcel(Parcel source) {
            return new SearchResultStats(source);
        }

        @Override
        public SearchResultStats[] newArray(int size) {
            return new SearchResultStats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

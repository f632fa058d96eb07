/*
 * Parcelable wrapper for review text, filled by Gson from "value". It is created lazily by
 * OpinionModel.setReview. The parcel holds only that one string.
 */
package com.galbelix.homesdk.model.object.myallocine.opinion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpinionReview implements Parcelable {

    public static final Creator<OpinionReview> CREATOR = new Creator<OpinionReview>() {
        @Override
        public OpinionReview createFromParcel(Parcel in) {
            return new OpinionReview(in);
        }

        @Override
        public OpinionReview[] newArray(int size) {
            return new OpinionReview[size];
        }
    };
    /**
     * Minimum review length in characters, for callers; nothing in this class enforces it.
     */
    public static final int MIN_REVIEW_LENGTH = 100;
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public OpinionReview() {
    }

    protected OpinionReview(Parcel in) {
        value = in.readString();
    }
}

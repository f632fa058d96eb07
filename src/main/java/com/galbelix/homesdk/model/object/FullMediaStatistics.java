package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represent the number of comment views,
 * view on the slide and view on the video
 */
public class FullMediaStatistics implements Parcelable {
    // Custom type variables
    public static final Parcelable.Creator<FullMediaStatistics> CREATOR = new Parcelable.Creator<FullMediaStatistics>() {
        @Override
        public FullMediaStatistics createFromParcel(Parcel source) {
            return new FullMediaStatistics(source);
        }

        @Override
        public FullMediaStatistics[] newArray(int size) {
            return new FullMediaStatistics[size];
        }
    };
    /**
     * The counts are primitive ints, so Gson leaves them at 0 when the keys are absent.
     */
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("viewCount")
    private int viewCount;
    @SerializedName("viewCountSlide")
    private int viewCountSlide;

    /**
     * Returns the number of comments
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the number of views
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * Returns the number of view on the slide
     */
    public int getViewCountSlide() {
        return viewCountSlide;
    }

    public FullMediaStatistics() {
    }

    /**
     * No special contents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write values to the parcel
     *
     * @param dest  parcel in which the value should be written
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes comment, view and slide counts in that order. The constructor must read them back
        // in the same order.
        dest.writeInt(this.commentCount);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.viewCountSlide);
    }

    /**
     * @param in parcel from which the values have to be read
     */
    protected FullMediaStatistics(Parcel in) {
        this.commentCount = in.readInt();
        this.viewCount = in.readInt();
        this.viewCountSlide = in.readInt();
    }

}

/*
 * Response wrapper whose entitylist key holds a FeedEntityList, made Parcelable so it can be
 * passed between Android components. Only entitylist is written to and read from the parcel, so
 * the inherited error is lost in a round trip.
 */
package com.galbelix.homesdk.model.container;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiResultEntityList extends ApiError implements Parcelable {
    @SerializedName("entitylist")
    private FeedEntityList entitylist;

    public ApiResultEntityList() {
    }

    public FeedEntityList getEntitylist() {
        return entitylist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.entitylist, flags);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order, and uses FeedEntityList's
     * class loader to resolve the nested Parcelable.
     */
    protected ApiResultEntityList(Parcel in) {
        this.entitylist = in.readParcelable(FeedEntityList.class.getClassLoader());
    }

    public static final Parcelable.Creator<ApiResultEntityList> CREATOR = new Parcelable.Creator<ApiResultEntityList>() {
        public ApiResultEntityList createFromParcel(Parcel source) {
            return new ApiResultEntityList(source);
        }

        public ApiResultEntityList[] newArray(int size) {
            return new ApiResultEntityList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

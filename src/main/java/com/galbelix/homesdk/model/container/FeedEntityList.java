/*
 * Feed holding the entity array from the response and exposing only its first element. It is
 * Parcelable, but only the entity list is parcelled, so after a round trip count and page read as
 * zero and updated is null.
 */
package com.galbelix.homesdk.model.container;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Entity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedEntityList extends Feed implements Parcelable {

    @SerializedName("entity")
    private List<Entity> entity;

    /**
     * Return the entity starting at index 0
     * @return the entity, null otherwise
     */
    @Nullable
    public Entity getEntity() {
        // Both a missing and an empty entity array give null.
        return entity == null || entity.isEmpty() ? null : entity.get(0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.entity);
    }

    public FeedEntityList() {
    }

    protected FeedEntityList(Parcel in) {
        // Rebuilds the list with Entity.CREATOR, mirroring the writeTypedList call in
        // writeToParcel.
        this.entity = in.createTypedArrayList(Entity.CREATOR);
    }

    public static final Creator<FeedEntityList> CREATOR = new Creator<FeedEntityList>() {
        public FeedEntityList createFromParcel(Parcel source) {
            return new FeedEntityList(source);
        }

        public FeedEntityList[] newArray(int size) {
            return new FeedEntityList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Parcelable Gson model of a titled group of EntityItem entries. getEntityItemsAd wraps each item,
 * in order, in a new EntityItemAd together with the ad response and screen context passed in.
 * Parcelling writes the title and then the typed list, and the parcel constructor reads them in
 * that order.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class Entity implements Parcelable {

    // Attributes
    @SerializedName("entityItem")
    private List<EntityItem> entityItems;

    @SerializedName("title")
    private String title;



    // Getter
    public String getTitle() {
        return title;
    }

    public List<EntityItem> getEntityItems() {
        return entityItems;
    }

    public List<EntityItemAd> getEntityItemsAd(SmartResponse smartResponse, SmartScreenContext smartScreenContext) {
        List<EntityItemAd> entityItemAds = new ArrayList<>();

        // When IterUtil.isEmpty reports no items, a fresh empty list is returned rather than null,
        // so callers can iterate without checking.
        if (IterUtil.isEmpty(entityItems)) return entityItemAds;

        for (EntityItem entityItem : entityItems) {
            // Every wrapper shares the same smartResponse and smartScreenContext instances.
            entityItemAds.add(new EntityItemAd(entityItem, smartResponse, smartScreenContext));
        }

        return entityItemAds;
    }



    // Constructor
    public Entity() {
    }

    // Parcelable methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.entityItems);
    }

    protected Entity(Parcel in) {
        this.title = in.readString();
        // Items are rebuilt with EntityItem.CREATOR; a list written as null comes back as null,
        // not as an empty list.
        this.entityItems = in.createTypedArrayList(EntityItem.CREATOR);
    }

    public static final Parcelable.Creator<Entity> CREATOR = new Parcelable.Creator<Entity>() {
        @Override
        public Entity createFromParcel(Parcel source) {
            return new Entity(source);
        }

        @Override
        public Entity[] newArray(int size) {
            return new Entity[size];
        }
    };
}

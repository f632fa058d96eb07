/*
 * Bundles a content item with an ad response and a screen context, so the three can be shown as
 * one displayable entry and passed between Android components as a single Parcelable. Its poster
 * comes from the wrapped item. Parceling writes the item, then the response, then the context, and
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.ads.SmartResponse;
import com.galbelix.homesdk.model.ads.SmartScreenContext;
import com.galbelix.homesdk.model.interfaces.Displayable;

public class EntityItemAd extends Displayable implements Parcelable {
    public EntityItem entityItem;
    public SmartResponse smartResponse;
    public SmartScreenContext smartScreenContext;

    public EntityItemAd(EntityItem entityItem, SmartResponse smartResponse, SmartScreenContext smartScreenContext) {
        this.entityItem = entityItem;
        this.smartResponse = smartResponse;
        this.smartScreenContext = smartScreenContext;
    }

    @Override
    public Poster getPoster() {
        // Delegates to the wrapped item, so a null entityItem throws a NullPointerException here.
        return entityItem.getPoster();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, entityItem then smartResponse then smartScreenContext, must match the reads
        // in the Parcel constructor.
        dest.writeParcelable(entityItem, flags);
        dest.writeParcelable(smartResponse, flags);
        // writeValue stores a type tag before the data, so this field must come back through
        // readValue, not readParcelable.
        dest.writeValue(smartScreenContext);
    }

    protected EntityItemAd(Parcel in) {
        // Reads back in the same order writeToParcel wrote: the item first, then the ad response,
        // then the screen context.
        entityItem = in.readParcelable(EntityItem.class.getClassLoader());
        smartResponse = in.readParcelable(SmartResponse.class.getClassLoader());
        smartScreenContext = (SmartScreenContext) in.readValue(SmartScreenContext.class.getClassLoader());
    }

    public static final Creator<EntityItemAd> CREATOR = new Creator<EntityItemAd>() {
        @Override
        public EntityItemAd createFromParcel(Parcel in) {
            return new EntityItemAd(in);
        }

        @Override
        public EntityItemAd[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new EntityItemAd[size];
        }
    };
}

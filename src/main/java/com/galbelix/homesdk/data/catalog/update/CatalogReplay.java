/*
 * Builds a replay catalog from a feed item and maps its free flag to the REPLAY_FREE or
 * REPLAY_SUBSCRIPTION type. It parcels its code, name and free flag after the enabled byte written
 * by Catalog.
 */
package com.galbelix.homesdk.data.catalog.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.DirtyCatalogReplay;
import com.galbelix.homesdk.model.utils.CatalogType;
import com.google.gson.annotations.SerializedName;

public class CatalogReplay extends Catalog {
    @SerializedName("name")
    private String name;

    @SerializedName("isFree")
    private boolean isFree;

    /**
     * The code comes from the feed item's provider id and the name from its value; enabled stays
     * false until the container enables it.
     */
    public CatalogReplay(DirtyCatalogReplay catalogReplay) {
        this.code = catalogReplay.getProviderId();
        this.name = catalogReplay.getValue();
        this.isFree = catalogReplay.isFree();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public CatalogType getCatalogType() {
        return isFree ? CatalogType.REPLAY_FREE : CatalogType.REPLAY_SUBSCRIPTION;
    }

    public boolean getFree() {
        return isFree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in write order: enabled via super, then code, name and the free byte.
     */
    protected CatalogReplay(Parcel in) {
        super(in);
        this.code = in.readString();
        this.name = in.readString();
        this.isFree = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CatalogReplay> CREATOR = new Parcelable.Creator<CatalogReplay>() {
        @Override
        public CatalogReplay createFromParcel(Parcel source) {
            return new CatalogReplay(source);
        }

        @Override
        public CatalogReplay[] newArray(int size) {
            return new CatalogReplay[size];
        }
    };
}

/*
 * Models one catalog entry as a code plus an enabled flag, with subclasses supplying the name and
 * type. Gson fills the fields from JSON, and Parcelable carries them between components. Equality
 * and hashing use only the concrete class and the code. Containers and list lookups therefore
 * treat two objects as the same catalog when both match, whatever their enabled state or name.
 */
package com.galbelix.homesdk.data.catalog.update;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.utils.CatalogType;
import com.galbelix.homesdk.utils.PosterUtil;
import com.google.gson.annotations.SerializedName;

public abstract class Catalog implements Parcelable {
    public static final String GOOGLE_PLAY_CODE = "4100003";
    public static final String OLD_OCS_CODE = "11200037";
    public static final String NEW_OCS_GO_CODE = "9";

    public static final String[] FORBIDDEN_CATALOG = new String[]{
            OLD_OCS_CODE
    };

    @SerializedName("code")
    protected String code;

    @SerializedName("enabled")
    private boolean enabled = false;

    /**
     * Gson and the subclass constructors use this; enabled stays false unless JSON or a parcel
     * sets it.
     */
    public Catalog() {
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPicture(Context context) {
        return PosterUtil.getCatalogPictureUrl(context, getCode());
    }

    public abstract String getName();

    public abstract CatalogType getCatalogType();

    public boolean isCatalogReplay() {
        return this instanceof CatalogReplay;
    }

    public boolean isCatalogReplayFree() {
        // Only replay catalogs can match, since CatalogVOD maps to SVOD, VOD or null.
        return CatalogType.REPLAY_FREE.equals(getCatalogType());
    }

    public boolean isCatalogReplayPayable() {
        return CatalogType.REPLAY_SUBSCRIPTION.equals(getCatalogType());
    }

    public boolean isCatalogVOD() {
        return this instanceof CatalogVOD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the enabled byte is written here; each subclass writes its code and own fields
        // after it, and its parcel constructor must read them back in the same order.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected Catalog(Parcel in) {
        this.enabled = in.readByte() != 0;
    }

    protected void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected void enable() {
        setEnabled(true);
    }

    protected void disable() {
        setEnabled(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass makes a CatalogVOD and a CatalogReplay with the same code unequal.
        if (o == null || getClass() != o.getClass()) return false;

        Catalog catalog = (Catalog) o;

        return getCode() != null ? getCode().equals(catalog.getCode()) : catalog.getCode() == null;

    }

    @Override
    public int hashCode() {
        return getCode() != null ? getCode().hashCode() : 0;
    }
}

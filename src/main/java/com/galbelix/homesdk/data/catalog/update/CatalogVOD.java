/*
 * Builds a video catalog from a feed item plus a TypeVOD chosen by the caller, and maps that to
 * the SVOD or VOD catalog type. The code and name come from the feed item. Gson stores typeVOD
 * under its own key, so the type survives a save and reload.
 */
package com.galbelix.homesdk.data.catalog.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.object.DirtyCatalogVOD;
import com.galbelix.homesdk.model.utils.CatalogType;
import com.google.gson.annotations.SerializedName;

public class CatalogVOD extends Catalog {
    @SerializedName("name")
    private String name;
    @SerializedName("typeVOD")
    private TypeVOD typeVOD;

    /**
     * The same feed item passed once with SVOD and once with VOD gives objects equal by code, so a
     * container keeps whichever is added first.
     */
    public CatalogVOD(DirtyCatalogVOD catalogVOD, TypeVOD typeVOD) {
        this.code = catalogVOD.getCode();
        this.name = catalogVOD.getName();
        this.typeVOD = typeVOD;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public CatalogType getCatalogType() {
        // Any other typeVOD, including null, gives a null type, so both replay checks are false
        // and a typed filter in getCatalogList skips this catalog.
        if (TypeVOD.SVOD.equals(typeVOD)) {
            return CatalogType.SVOD;
        } else if (TypeVOD.VOD.equals(typeVOD)) {
            return CatalogType.VOD;
        }

        return null;
    }

    public TypeVOD getTypeVOD() {
        return typeVOD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enabled, code, name and typeVOD go into the parcel, so a parcelled copy keeps its type.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeSerializable(this.typeVOD);
    }

    /**
     * Reads in write order; typeVOD is cast back from the serializable written last.
     */
    protected CatalogVOD(Parcel in) {
        super(in);
        this.code = in.readString();
        this.name = in.readString();
        this.typeVOD = (TypeVOD) in.readSerializable();
    }

    public static final Parcelable.Creator<CatalogVOD> CREATOR = new Parcelable.Creator<CatalogVOD>() {
        @Override
        public CatalogVOD createFromParcel(Parcel source) {
            return new CatalogVOD(source);
        }

        @Override
        public CatalogVOD[] newArray(int size) {
            return new CatalogVOD[size];
        }
    };
}

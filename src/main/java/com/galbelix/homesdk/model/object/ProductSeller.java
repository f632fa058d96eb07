/*
 * Holds a single seller code, filled by Gson from the JSON field "code" or by the constructor, and
 * carried across Android parcels as one string. Equality and hashing depend only on that code,
 * with a null code handled explicitly.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @description : Sell Point code, first and second format
 * @description : Code du point de vente, en premier et second format
 */
public class ProductSeller implements Parcelable
{
    /**
     * Code Sell Point
     */
    @SerializedName("code")
    private String code;

    public String getCode()
    {
        return code;
    }

    /**
     * First Constructor
     *
     * @param code         : Sell Point code
     */
    public ProductSeller(String code)
    {
        this.code = code;
    }

    /**
     * Default Constructor
     */
    public ProductSeller()
    {
        // Empty constructor
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The code string is the only value written, so the Parcel constructor must read exactly
        // one string.
        dest.writeString(this.code);
    }

    protected ProductSeller(Parcel in)
    {
        this.code = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a subclass instance never equals a plain ProductSeller, even
        // with the same code.
        if (o == null || getClass() != o.getClass()) return false;

        ProductSeller that = (ProductSeller) o;

        // Two sellers whose codes are both null count as equal.
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, which keeps hashCode consistent with equals.
        return code != null ? code.hashCode() : 0;
    }

    public static final Parcelable.Creator<ProductSeller> CREATOR = new Parcelable.Creator<ProductSeller>()
    {
        @Override
        public ProductSeller createFromParcel(Parcel source)
        {
            return new ProductSeller(source);
        }

        @Override
        public ProductSeller[] newArray(int size)
        {
            return new ProductSeller[size];
        }
    };
}

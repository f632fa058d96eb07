/*
 * Carries one store product's listing details and lets Android pass it between components as a
 * Parcelable, writing and reading the fields in one fixed order.
 */
package com.gardenor.core.iab.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuDetails implements Parcelable {

    public String productId;
    public String type;
    public String price;
    /**
     * A long, as micros amounts pass Integer.MAX_VALUE from about 2147.48 currency units.
     */
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String title;
    public String description;

    public SkuDetails() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * only one side shifts every later value.
     */
    protected SkuDetails(Parcel in) {
        productId = in.readString();
        type = in.readString();
        price = in.readString();
        priceAmountMicros = in.readLong();
        priceCurrencyCode = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(type);
        dest.writeString(price);
        dest.writeLong(priceAmountMicros);
        dest.writeString(priceCurrencyCode);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SkuDetails> CREATOR = new Creator<SkuDetails>() {
        @Override
        public SkuDetails createFromParcel(Parcel in) {
            return new SkuDetails(in);
        }

        @Override
        public SkuDetails[] newArray(int size) {
            return new SkuDetails[size];
        }
    };
}

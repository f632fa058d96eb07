/*
 * Holds an amount, mapped from the JSON key "$", with its currency code, and gives a display
 * symbol for the currency. The amount is a boxed Double, so a missing value stays null through
 * Gson and through a Parcel round trip, which takes the amount before the currency.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Price implements Parcelable {
    @SerializedName("currency")
    private String currency;
    @SerializedName("$")
    private Double price;

    /**
     * Only the code EUR maps to the euro sign; any other code, or null, is returned unchanged.
     */
    public String getCurrencySymbol() {
        if ("EUR".equals(currency)) {
            return "€";
        }
        return currency;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed price is written as a value, so a Price with no amount stays null.
        dest.writeValue(this.price);
        dest.writeString(this.currency);
    }

    public Price() {
    }

    protected Price(Parcel in) {
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.currency = in.readString();
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel source) {
            return new Price(source);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    /**
     * For currency EUR and amount 9.5 this gives Price{currency='EUR', $='9.5'}.
     */
    @Override
    public String toString() {
        return "Price{" +
                "currency='" + currency + '\'' +
                ", $='" + price + '\'' +
                '}';
    }
}

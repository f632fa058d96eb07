/*
 * Holds one count per production type: the JSON key type maps to a ProductionType and the key $
 * maps to the count. Both values are copied through Parcels.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.gson.annotations.SerializedName;

public class Results implements Parcelable {

    /* ************************************************************ *
       * Variables
       * ************************************************************ */

    @SerializedName("type")
    private ProductionType productionType;
    @SerializedName("$")
    private int count;

    /* ************************************************************ *
     * Getters
     * ************************************************************ */

    public ProductionType getProductionType() {
        return productionType;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum travels as its ordinal, with -1 marking null. For example, the third constant
        // is written as 2 and read back as values()[2], so the writer and the reader need the same
        // constant order.
        dest.writeInt(this.productionType == null ? -1 : this.productionType.ordinal());
        dest.writeInt(this.count);
    }

    public Results() {
    }

    protected Results(Parcel in) {
        int tmpProductionType = in.readInt();
        // Only -1 is mapped to null. Any other value is used directly as an index into values().
        this.productionType = tmpProductionType == -1 ? null : ProductionType.values()[tmpProductionType];
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<Results> CREATOR = new Parcelable.Creator<Results>() {
        @Override
        public Results createFromParcel(Parcel source) {
            return new Results(source);
        }

        @Override
        public Results[] newArray(int size) {
            return new Results[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

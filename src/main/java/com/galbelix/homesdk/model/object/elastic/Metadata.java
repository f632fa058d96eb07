/*
 * Holds one property and value pair from a search result's metadata. Gson fills it from JSON, and
 * it travels through Parcels inside ElasticResult's metadata list.
 */
package com.galbelix.homesdk.model.object.elastic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Metadata implements Parcelable {

    @SerializedName("property")
    private MetaDataProperty property;

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public MetaDataProperty getMetadataProperty() {
        return property;
    }

    /**
     * Gson maps the lowercase JSON names to these constants. The Parcel form stores the ordinal,
     * so the constant order must not change between writer and reader.
     */
    public enum MetaDataProperty {
        @SerializedName("creator")
        CREATOR,
        @SerializedName("director")
        DIRECTOR,
        @SerializedName("productionyear")
        PRODUCTION_YEAR,
        @SerializedName("yearstart")
        YEAR_START,
        @SerializedName("activity")
        ACTIVITY,
        @SerializedName("nationality")
        NATIONALITY
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null property, and the Parcel constructor turns it back into null.
        dest.writeInt(this.property == null ? -1 : this.property.ordinal());
        dest.writeString(this.value);
    }

    /**
     * Leaves property and value null until Gson fills them; the class has no setters.
     */
    public Metadata() {
    }

    protected Metadata(Parcel in) {
        int tmpProperty = in.readInt();
        this.property = tmpProperty == -1 ? null : MetaDataProperty.values()[tmpProperty];
        this.value = in.readString();
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel source) {
            return new Metadata(source);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}

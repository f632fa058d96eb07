/*
 * Describes one rendition of media as read by Gson: href, code and path strings, bandwidth, format
 * and encoding-profile entities, and width, height and size integers. It offers getters only. It
 * is copied through Android Parcels by writeToParcel and the matching protected constructor.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rendition implements Parcelable {
    @SerializedName("href")
    private String href;

    @SerializedName("code")
    private String code;

    @SerializedName("path")
    private String path;

    @SerializedName("bandwidth")
    private MinimalEntity bandwidth;

    @SerializedName("format")
    private MinimalEntity format;

    @SerializedName("encodingProfile")
    private MinimalEntity encodingProfile;

    /**
     * These are primitive ints, so they stay 0 when the JSON omits width, height or size. A real 0
     * therefore cannot be told apart from a missing value.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("size")
    private int size;

    public String getHref() {
        return href;
    }

    public String getCode() {
        return code;
    }

    public String getPath() {
        return path;
    }

    public MinimalEntity getBandwidth() {
        return bandwidth;
    }

    public MinimalEntity getFormat() {
        return format;
    }

    public MinimalEntity getEncodingProfile() {
        return encodingProfile;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is code, path, href, then the three entities and the three ints, which
        // differs from the field declaration order. The Parcel constructor reads in exactly this
        // order, so both must change together.
        dest.writeString(this.code);
        dest.writeString(this.path);
        dest.writeString(this.href);
        dest.writeParcelable(this.bandwidth, 0);
        dest.writeParcelable(this.format, 0);
        dest.writeParcelable(this.encodingProfile, 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.size);
    }

    public Rendition() {
    }

    protected Rendition(Parcel in) {
        this.code = in.readString();
        this.path = in.readString();
        this.href = in.readString();
        // Each entity is read with MinimalEntity's class loader to match writeParcelable. A null
        // entity written there comes back as null here.
        this.bandwidth = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.format = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.encodingProfile = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readInt();
    }

    public static final Parcelable.Creator<Rendition> CREATOR = new Parcelable.Creator<Rendition>() {
        @Override
        public Rendition createFromParcel(Parcel source) {
            return new Rendition(source);
        }

        @Override
        public Rendition[] newArray(int size) {
            return new Rendition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

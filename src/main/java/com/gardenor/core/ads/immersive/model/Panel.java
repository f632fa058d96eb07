/*
 * Panel and its nested BottomAsset are Gson-filled, Parcelable data for one page of an immersive
 * ad. Gson sets the image and the bottom asset, but the position is transient, so Gson never reads
 * or writes it and the owner must call setPosition after parsing. The parcel form does carry the
 * position, written after the nested asset, so a panel passed between screens keeps it.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One horizontal page of an immersive ad: a top image, and below it an optional bottom asset (a
 * video or a web page) shown on the second vertical level. Its position is its index in the ad.
 */
public class Panel implements Parcelable {
    @SerializedName("image")
    private String mImage;
    @SerializedName("bottomAsset")
    private BottomAsset mBottomAsset;
    /**
     * Transient, so it stays 0 after Gson parsing until setPosition is called.
     */
    private transient int mPosition;

    public String getImage() {
        return mImage;
    }

    public BottomAsset getBottomAsset() {
        return mBottomAsset;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public Panel() {
        // nop
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImage);
        // The nested asset is written in its own Parcelable form, and null is allowed; the
        // constructor reads it back with BottomAsset's class loader.
        dest.writeParcelable(mBottomAsset, flags);
        dest.writeInt(mPosition);
    }

    protected Panel(Parcel in) {
        mImage = in.readString();
        mBottomAsset = in.readParcelable(BottomAsset.class.getClassLoader());
        // Read last because writeToParcel writes it last.
        mPosition = in.readInt();
    }

    public static final Creator<Panel> CREATOR = new Creator<Panel>() {
        @Override
        public Panel createFromParcel(Parcel source) {
            return new Panel(source);
        }

        @Override
        public Panel[] newArray(int size) {
            return new Panel[size];
        }
    };

    /**
     * What a panel shows below its top image: a video ({@link #VIDEO}) or a web page
     * ({@link #WEB}) at the given url.
     */
    public static class BottomAsset implements Parcelable {
        public static final String VIDEO = "video";
        public static final String WEB = "web";

        @SerializedName("type")
        private String mType;
        @SerializedName("url")
        private String mUrl;

        public String getType() {
            return mType;
        }

        public String getUrl() {
            return mUrl;
        }

        /**
         * Calling equals on the constant lets a null type give false instead of throwing; any
         * other type, web or null, is not a video.
         */
        public boolean isVideo() {
            return VIDEO.equals(mType);
        }

        public BottomAsset() {
            // nop
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mType);
            dest.writeString(mUrl);
        }

        protected BottomAsset(Parcel in) {
            mType = in.readString();
            mUrl = in.readString();
        }

        public static final Creator<BottomAsset> CREATOR = new Creator<BottomAsset>() {
            @Override
            public BottomAsset createFromParcel(Parcel source) {
                return new BottomAsset(source);
            }

            @Override
            public BottomAsset[] newArray(int size) {
                return new BottomAsset[size];
            }
        };
    }
}

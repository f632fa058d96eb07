/*
 * Gson fills the two url fields by their serialized names, and the Parcelable methods copy them
 * into and out of a parcel so a loader can travel in an intent or bundle. writeToParcel and the
 * parcel constructor must keep the same order, background then image, or the two urls swap.
 */
package com.gardenor.core.ads.immersive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The loading screen of an immersive ad: urls of its background image and of its animated image,
 * either may be null.
 */
public class Loader implements Parcelable {
    @SerializedName("background")
    private String mBackground;
    @SerializedName("image")
    private String mImage;

    public String getBackground() {
        return mBackground;
    }

    public String getImage() {
        return mImage;
    }

    public Loader() {
        // nop
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBackground);
        dest.writeString(mImage);
    }

    /**
     * Reads in the order writeToParcel writes; a null string written to the parcel reads back as
     * null.
     */
    protected Loader(Parcel in) {
        mBackground = in.readString();
        mImage = in.readString();
    }

    public static final Creator<Loader> CREATOR = new Creator<Loader>() {
        @Override
        public Loader createFromParcel(Parcel source) {
            return new Loader(source);
        }

        @Override
        public Loader[] newArray(int size) {
            return new Loader[size];
        }
    };
}

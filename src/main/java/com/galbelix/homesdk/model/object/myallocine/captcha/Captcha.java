/*
 * Parcelable holder for the three captcha strings that Gson fills from the "encrypted", "spec" and
 * "imageUrl" keys. The parcel constructor and writeToParcel must keep the same order, imageUrl
 * then encrypted then spec, or the values come back in the wrong fields.
 */
package com.galbelix.homesdk.model.object.myallocine.captcha;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Captcha implements Parcelable {

    /**
     * Android uses this to rebuild instances from a parcel and to size typed arrays.
     */
    public static final Creator<Captcha> CREATOR = new Creator<Captcha>() {
        @Override
        public Captcha createFromParcel(Parcel in) {
            return new Captcha(in);
        }

        @Override
        public Captcha[] newArray(int size) {
            return new Captcha[size];
        }
    };
    @SerializedName("encrypted")
    private String encrypted;
    @SerializedName("spec")
    private String spec;
    @SerializedName("imageUrl")
    private String imageUrl;

    protected Captcha(Parcel in) {
        imageUrl = in.readString();
        encrypted = in.readString();
        spec = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(encrypted);
        dest.writeString(spec);
    }

    public String getEncrypted() {
        return encrypted;
    }

    public String getSpec() {
        return spec;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Holds the tracking URLs that every ad format's response shares, mapped from JSON keys by Gson's
 * @SerializedName, and carries them across components as a Parcelable. pixelPrint fires the
 * impression pixels at most once per object, guarded by mSeen, while hitUrlCounter fires the click
 * counter on every call. The Parcel write order must match the read order in the Parcel
 * constructor, and subclasses append their own fields after these.
 */
package com.gardenor.core.ads.smart.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.gardenor.util.network.NetworkUtil;

/**
 * The basic smart (generic) response part common to all format
 */
@SuppressWarnings("unused")
public class EasyBasicSmartResponse implements Parcelable {
    @SerializedName("clickUrl") protected String mClickUrl;
    @SerializedName("clickUrlCounter") protected String mClickUrlCounter;
    @SerializedName("pixelImpTierce") protected String mPixelImpTierce;
    @SerializedName("pxielImp") protected String mPixelImp;

    /**
     * Not mapped from JSON by annotation; it is only filled through setRawJson.
     */
    protected String mRawJson;

    /**
     * Guards pixelPrint and travels through the Parcel, so a restored copy that was already
     * printed will not fire again.
     */
    protected boolean mSeen;
    /**
     * mPixelImpTierce is a comma-separated list, so "a,b" is split and both URLs are hit;
     * mPixelImp is passed as is, even when empty. mSeen is set afterwards, so later calls do
     * nothing until setSeen(false).
     */
    public void pixelPrint() {
        if (!mSeen) {
            if (!TextUtils.isEmpty(mPixelImpTierce)) {
                NetworkUtil.hit(mPixelImpTierce.split(","));
            }

            NetworkUtil.hit(mPixelImp);
            mSeen = true;
        }
    }

    /**
     * Has no seen guard, so each call hits the counter URL again.
     */
    public void hitUrlCounter() {
        NetworkUtil.hit(mClickUrlCounter);
    }

    public String getClickUrl() {
        return mClickUrl;
    }

    public void setClickUrl(final String clickUrl) {
        mClickUrl = clickUrl;
    }

    public String getClickUrlCounter() {
        return mClickUrlCounter;
    }

    public String getPixelImpTierce() {
        return mPixelImpTierce;
    }

    public String getPixelImp() {
        return mPixelImp;
    }

    public String getRawJson() {
        return mRawJson;
    }

    public void setRawJson(final String rawJson) {
        mRawJson = rawJson;
    }

    public boolean isSeen() {
        return mSeen;
    }

    public void setSeen(final boolean seen) {
        mSeen = seen;
    }

    @Override public String toString() {
        return "EasyBasicSmartResponse{" + "mClickUrl='" + mClickUrl + '\'' + ", mClickUrlCounter='" + mClickUrlCounter + '\'' + ", mPixelImpTierce='" + mPixelImpTierce + '\'' + ", mPixelImp='" + mPixelImp + '\'' + ", mRawJson='" + mRawJson + '\'' + '}';
    }

    public EasyBasicSmartResponse() {}

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable
    ///////////////////////////////////////////////////////////////////////////
    @Override public int describeContents() {
        return 0;
    }
    /**
     * Writes five strings and then the seen flag as one byte (1 or 0); the Parcel constructor
     * reads them back in exactly this order.
     */
    @Override public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mClickUrl);
        dest.writeString(mClickUrlCounter);
        dest.writeString(mPixelImpTierce);
        dest.writeString(mPixelImp);
        dest.writeString(mRawJson);
        dest.writeByte(mSeen ? (byte) 1 : (byte) 0);
    }
    /**
     * Subclass constructors call this first, because the base fields come before theirs in the
     * Parcel.
     */
    protected EasyBasicSmartResponse(final Parcel in) {
        mClickUrl = in.readString();
        mClickUrlCounter = in.readString();
        mPixelImpTierce = in.readString();
        mPixelImp = in.readString();
        mRawJson = in.readString();
        mSeen = in.readByte() != 0;
    }
    public static final Creator<EasyBasicSmartResponse> CREATOR = new Creator<EasyBasicSmartResponse>() {
        @Override public EasyBasicSmartResponse createFromParcel(final Parcel in) {
            return new EasyBasicSmartResponse(in);
        }
        @Override public EasyBasicSmartResponse[] newArray(final int size) {
            return new EasyBasicSmartResponse[size];
        }
    };
}

/*
 * Extends the basic response with the native ad's display fields (titles, image, sponsor, brand,
 * call to action), mapped from JSON by the same Gson annotations. Its Parcel form is the base
 * fields followed by its own, so both writeToParcel and the Parcel constructor defer to the
 * superclass first to keep the order aligned.
 */
package com.gardenor.core.ads.smart.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class EasyNativeAdSmartResponse extends EasyBasicSmartResponse {
    @SerializedName("articleTitle") protected String mArticleTitle;
    @SerializedName("sponsorMention") protected String mSponsorMention;
    @SerializedName("image") protected String mImage;
    @SerializedName("callToAction") protected String mCallToAction;
    /**
     * Boxed so that a missing JSON key leaves it null rather than 0.
     */
    @SerializedName("openInside") protected Integer mOpenInside;
    @SerializedName("brand") protected String mBrand;
    @SerializedName("description") protected String mDescription;
    @SerializedName("title") protected String mTitle;

    public String getArticleTitle() {
        return mArticleTitle;
    }
    public String getSponsorMention() {
        return mSponsorMention;
    }
    public String getImage() {
        return mImage;
    }
    public String getCallToAction() {
        return mCallToAction;
    }
    /**
     * True only for the value 1; null, 0 or any other number such as 2 gives false.
     */
    public boolean openInside() {
        return mOpenInside != null && mOpenInside == 1;
    }
    public String getBrand() {
        return mBrand;
    }
    public String getDescription() {
        return mDescription;
    }
    public String getTitle() {
        return mTitle;
    }

    public EasyNativeAdSmartResponse() {}

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable
    ///////////////////////////////////////////////////////////////////////////
    @Override public void writeToParcel(final Parcel dest, final int flags) {
        // Base fields are written first so the Parcel constructor's super(in) consumes them before
        // the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(mArticleTitle);
        dest.writeString(mSponsorMention);
        dest.writeString(mImage);
        dest.writeString(mCallToAction);
        // A null flag is written as 0, so after a round trip it reads back as 0, not null;
        // openInside gives false either way.
        dest.writeInt(mOpenInside == null ? 0 : mOpenInside);
        dest.writeString(mBrand);
        dest.writeString(mDescription);
        dest.writeString(mTitle);
    }
    protected EasyNativeAdSmartResponse(final Parcel in) {
        super(in);
        mArticleTitle = in.readString();
        mSponsorMention = in.readString();
        mImage = in.readString();
        mCallToAction = in.readString();
        mOpenInside = in.readInt();
        mBrand = in.readString();
        mDescription = in.readString();
        mTitle = in.readString();
    }
    public static final Creator<EasyNativeAdSmartResponse> CREATOR = new Creator<EasyNativeAdSmartResponse>() {
        @Override public EasyNativeAdSmartResponse createFromParcel(final Parcel in) { return new EasyNativeAdSmartResponse(in); }
        @Override public EasyNativeAdSmartResponse[] newArray(final int size) { return new EasyNativeAdSmartResponse[size]; }
    };
}

/*
 * Models a smart ad response that is filled from JSON through Gson serialized names and adds
 * campaign, brand, content, click type, text, colour, image, link and tag fields to the basic
 * smart response. Plain getters return the raw strings, while derived accessors turn them into
 * typed answers. The click type chooses list or native-card format, colour strings become colour
 * ints or null, openInside becomes a boolean, and getTag picks the first tag. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, each after the superclass
 * has handled its own part.
 */
package com.galbelix.homesdk.model.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.google.gson.annotations.SerializedName;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.util.colors.ColorUtil;

import java.util.List;

public class SmartResponse extends EasyBasicSmartResponse implements Parcelable {

    /**
     * Click type from the JSON clickType field: CLASSIC marks a native card and JSON marks a list
     * format. The Parcel carries its ordinal, so reordering the constants changes how stored
     * parcels decode.
     */
    public enum SmartClickType {
        @SerializedName("classic")
        CLASSIC,

        @SerializedName("json")
        JSON

    }

    @SerializedName("campaignName")
    private String campaignName;

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("contentType")
    private String mContentType;

    @SerializedName("clickType")
    private SmartClickType mClickType;

    @SerializedName("articleTitle")
    private String mArticleTitle;

    @SerializedName("sponsorMention")
    private String mSponsorMention;

    @SerializedName("sponsorMentionFontColor")
    private String mSponsorMentionFontColor;

    @SerializedName("cellBackground")
    private String mCellBackground;

    @SerializedName("image")
    private String mImage;

    @SerializedName("bigImage")
    private String mBigImage;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("openInside")
    private String mOpenInside;

    @SerializedName("callToAction")
    private String mCallToAction;

    @SerializedName("target")
    private String mTarget;

    @SerializedName("tags")
    private List<SmartNativeCardResponseTags> mTags;


    public String getCampaignName() {
        return campaignName;
    }

    public String getBrand() {
        return mBrand;
    }

    public String getContentType() {
        return mContentType;
    }

    public SmartClickType getClickType() {
        return mClickType;
    }

    public String getArticleTitle() {
        return mArticleTitle;
    }

    public String getSponsorMention() {
        return mSponsorMention;
    }

    public String getSponsorMentionFontColorStr() {
        return mSponsorMentionFontColor;
    }

    /**
     * True only for the JSON click type; a missing clickType (null) gives false here and in
     * isNativeCardFormat, so a response can be in neither format.
     */
    public boolean isListFormat() {
        return mClickType != null && SmartClickType.JSON.equals(mClickType);
    }

    public boolean isNativeCardFormat() {
        return mClickType != null && SmartClickType.CLASSIC.equals(mClickType);
    }

    /**
     * Returns null when the colour string is null or empty, so callers can fall back to their own
     * colour; otherwise the string goes to ColorUtil.parseColor.
     */
    @ColorInt
    public Integer getSponsorMentionFontColor() {
        if (TextUtils.isEmpty(mSponsorMentionFontColor)) {
            return null;
        } else {
            return ColorUtil.parseColor(mSponsorMentionFontColor);
        }
    }

    /**
     * Follows the same rule as the sponsor mention colour: null for an absent or empty value,
     * otherwise the parsed colour.
     */
    @ColorInt
    public Integer getCellBackground() {
        if (TextUtils.isEmpty(mCellBackground)) {
            return null;
        } else {
            return ColorUtil.parseColor(mCellBackground);
        }
    }

    public String getCellBackgroundStr() {
        return mCellBackground;
    }

    public String getImage() {
        return mImage;
    }

    public String getBigImage() {
        return mBigImage;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getOpenInside() {
        return mOpenInside;
    }

    public boolean isOpenInside() {
        // Only the exact string "1" counts as open-inside; "true", "0", null or empty all give
        // false.
        return !TextUtils.isEmpty(mOpenInside) && "1".equals(mOpenInside);
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public String getTarget() {
        return mTarget;
    }

    public List<SmartNativeCardResponseTags> getTags() {
        return mTags;
    }

    /**
     * Returns only the first tag, or null when the list is absent or empty; later tags are
     * reachable through getTags.
     */
    public SmartNativeCardResponseTags getTag() {
        if (mTags == null || mTags.isEmpty()) {
            return null;
        } else {
            return mTags.get(0);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public SmartResponse() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, matching the Parcel constructor, which calls
        // super(in) before reading these fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mContentType);
        // A null click type is written as -1; otherwise its ordinal is written, so JSON is written
        // as 1.
        dest.writeInt(this.mClickType == null ? -1 : this.mClickType.ordinal());
        dest.writeString(this.mArticleTitle);
        dest.writeString(this.mSponsorMention);
        dest.writeString(this.mSponsorMentionFontColor);
        dest.writeString(this.mCellBackground);
        dest.writeString(this.mImage);
        dest.writeString(this.mBigImage);
        dest.writeString(this.mDescription);
        dest.writeString(this.mOpenInside);
        dest.writeString(this.mCallToAction);
        // Brand, target and campaign name come after the call to action rather than in declaration
        // order, and the constructor reads them in this same order.
        dest.writeString(this.mBrand);
        dest.writeString(this.mTarget);
        dest.writeString(this.campaignName);
        // A null tag list is written as a -1 length and read back as null by createTypedArrayList.
        dest.writeTypedList(this.mTags);
    }

    protected SmartResponse(Parcel in) {
        super(in);
        this.mContentType = in.readString();
        int tmpMClickType = in.readInt();
        // A value of -1 restores null; any other value indexes values(), so 0 gives CLASSIC and 1
        // gives JSON.
        this.mClickType = tmpMClickType == -1 ? null : SmartClickType.values()[tmpMClickType];
        this.mArticleTitle = in.readString();
        this.mSponsorMention = in.readString();
        this.mSponsorMentionFontColor = in.readString();
        this.mCellBackground = in.readString();
        this.mImage = in.readString();
        this.mBigImage = in.readString();
        this.mDescription = in.readString();
        this.mOpenInside = in.readString();
        this.mCallToAction = in.readString();
        this.mBrand = in.readString();
        this.mTarget = in.readString();
        this.campaignName = in.readString();
        this.mTags = in.createTypedArrayList(SmartNativeCardResponseTags.CREATOR);
    }

    public static final Creator<SmartResponse> CREATOR = new Creator<SmartResponse>() {
        @Override
        public SmartResponse createFromParcel(Parcel in) {
            return new SmartResponse(in);
        }

        @Override
        public SmartResponse[] newArray(int size) {
            return new SmartResponse[size];
        }
    };
}

/*
 * Parcelable Gson model of one scheduled TV broadcast: channel, show type, show, picture, title,
 * date time and flags. The date time is stored as the raw API string and converted with
 * DateTimeUtils.apiDateFormat when read or set, so feed code can compare and replace it as a Date.
 * countEpisode is a local counter raised when repeats are merged. getProduction picks the movie or
 * series from onShow and gives it the poster URL.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Broadcast implements Parcelable {

    /**
     * Starts at 1, for the broadcast itself. It is not written to the parcel, so a copy restored
     * from a Parcel reads 1 again.
     */
    private int countEpisode = 1;
    @SerializedName("code")
    private String code;
    @SerializedName("datetime")
    private String dateTime;
    @SerializedName("parentChannel")
    private ParentChannel parentChannel;
    @SerializedName("showType")
    private MinimalEntity showType;
    @SerializedName("onShow")
    private OnShow onShow;
    @SerializedName("picture")
    private Poster picture;
    @SerializedName("title")
    private String title;
    @SerializedName("duration")
    private int duration;
    @SerializedName("CSAShortLabel")
    private String CSAShortLabel;
    @SerializedName("CSALongLabel")
    private String CSALongLabel;
    @SerializedName("new")
    private int isNew; // 0 OU 1
    @SerializedName("hd")
    private int isHD; // 0 OU 1

    public int getCountEpisode() {
        return countEpisode;
    }

    public void incrementEpisodeCount() {
        this.countEpisode++;
    }

    public String getCode() {
        return code;
    }

    public String getDateTimeStr() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        // Formats the Date back into the API string, so getDateTimeStr and the parcel both see the
        // new value.
        this.dateTime = DateTimeUtils.apiDateFormat.format(dateTime);
    }

    @Nullable
    public Date getDateTime() {
        // Parses the stored string again on every call, and may return null.
        return DateTimeUtils.parse(getDateTimeStr(), DateTimeUtils.apiDateFormat);
    }

    public ParentChannel getParentChannel() {
        return parentChannel;
    }

    public MinimalEntity getShowType() {
        return showType;
    }

    public OnShow getOnShow() {
        return onShow;
    }

    public Poster getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getCSAShortLabel() {
        return CSAShortLabel;
    }

    public String getCSALongLabel() {
        return CSALongLabel;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsHD() {
        return isHD;
    }

    public boolean hasValidChannelLogo() {
        // Valid only when a parent channel exists and its logo URL is non-empty; getChannelLogoUrl
        // returns null otherwise.
        return parentChannel != null && !TextUtils.isEmpty(parentChannel.getChannelLogoUrl());
    }

    public boolean hasValidPoster() {
        return picture != null && !TextUtils.isEmpty(picture.getHref());
    }

    public String getPosterUrl() {
        if (hasValidPoster()) {
            return getPicture().getHref();
        }

        // Unlike getChannelLogoUrl, a missing poster here gives an empty string, not null.
        return "";
    }

    @Nullable
    public String getChannelLogoUrl() {
        return hasValidChannelLogo() ? parentChannel.getChannelLogoUrl() : null;
    }

    //region Parcelable Public Methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.code);
        // This order must mirror the reads in Broadcast(Parcel): code, channel, show type, show,
        // picture, title, date time, duration, the two labels, then the new and hd flags.
        parcel.writeParcelable(this.parentChannel, 0);
        parcel.writeParcelable(this.showType, 0);
        parcel.writeParcelable(this.onShow, flags);
        parcel.writeParcelable(this.picture, 0);
        parcel.writeString(this.title);
        parcel.writeString(this.dateTime);
        parcel.writeInt(this.duration);
        parcel.writeString(this.CSAShortLabel);
        parcel.writeString(this.CSALongLabel);
        parcel.writeInt(this.isNew);
        parcel.writeInt(this.isHD);
    }

    public Broadcast() {
    }

    protected Broadcast(Parcel in) {
        this.code = in.readString();
        this.parentChannel = in.readParcelable(ParentChannel.class.getClassLoader());
        this.showType = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.onShow = in.readParcelable(OnShow.class.getClassLoader());
        this.picture = in.readParcelable(Poster.class.getClassLoader());
        this.title = in.readString();
        this.dateTime = in.readString();
        this.duration = in.readInt();
        this.CSAShortLabel = in.readString();
        this.CSALongLabel = in.readString();
        this.isNew = in.readInt();
        this.isHD = in.readInt();
    }

    public boolean isMovie() {
        // getOnShow() is dereferenced without a check, so onShow must be set; the same holds for
        // isSerie.
        return getOnShow().getMovie() != null;
    }

    public boolean isSerie() {
        return getOnShow().getSerie() != null;
    }

    /**
     * Requires onShow to hold a movie or a series, because production is dereferenced
     * unconditionally. If both are set, the series wins, because it is checked second.
     */
    public Production getProduction() {
        Production production = null;
        if (isMovie()) production = onShow.getMovie();
        if (isSerie()) production = onShow.getSerie();
        // Mutates the production object held inside onShow, so that movie or series keeps the
        // poster URL, possibly empty, afterwards.
        production.setPosterUrl(getPosterUrl());

        return production;
    }

    public static final Parcelable.Creator<Broadcast> CREATOR = new Parcelable.Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel source) {
            return new Broadcast(source);
        }

        @Override
        public Broadcast[] newArray(int size) {
            return new Broadcast[size];
        }
    };
    //endregion
}

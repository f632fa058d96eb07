/*
 * Adds reason and caption strings to the media base model and carries them through copying,
 * parceling and fillListObjectData, with a fallback from reason to title for display text.
 */
package com.galbelix.homesdk.model.utils;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

public abstract class MediaProvider extends MainMediaProvider {

    @SerializedName("reason")
    protected String reason;

    @SerializedName("caption")
    protected String caption;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    protected MediaProvider() {
        super();
    }

    protected abstract String getTitle();

    public MediaProvider(MediaProvider mediaProvider) {
        super(mediaProvider);
        reason = mediaProvider.getReason();
        caption = mediaProvider.getCaption();
    }

    @Override
    public void fillListObjectData(MediaProvider mediaProvider) {
        // Copies the poster through the base class, then the two strings defined here.
        super.fillListObjectData(mediaProvider);
        mediaProvider.setReason(getReason());
        mediaProvider.setCaption(getCaption());
    }

    /**
     * Replaces the base lookup: returns the first link's href whatever its flag, and null rather
     * than an empty string when there are no links.
     */
    @Override
    public String getGalbelixWebPage() {
        return !IterUtil.isEmpty(getLink()) ? getLink().get(0).getHref() : null;
    }

    ///////////////////////
    // Parcelable Stuffs //
    ///////////////////////

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes both strings after the base fields; the Parcel constructor reads them after super
        // in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.reason);
        dest.writeString(this.caption);
    }

    public MediaProvider(Parcel in) {
        super(in);
        this.reason = in.readString();
        this.caption = in.readString();
    }

    /**
     * Uses the reason when it is non-null and non-empty, otherwise the subclass title.
     */
    public String getReasonOrTitle() {
        return !TextUtils.isEmpty(reason) ? reason : getTitle();
    }
}

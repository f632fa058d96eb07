package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Object representing a parent channel
 */
public class ParentChannel implements Parcelable {

    public ParentChannel() {
        // Used for Gson Parsing
    }

    @SerializedName("channel") private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    /**
     * Returns true if the channel object is not null and has a logo containing a string
     *
     * @return true if channel is not null and has a logo containing a string
     */
    public boolean hasValidChannelLogo() {
        // An empty logo URL counts as no logo, as does a missing channel.
        return this.channel != null && !TextUtils.isEmpty(this.channel.getLogoUrl());
    }


    /**
     * Returns a channel logo url
     * or null if no url is available
     *
     * @return channel logo url, or null
     */
    public String getChannelLogoUrl() {
        // Returns null rather than an empty string when hasValidChannelLogo is false.
        return hasValidChannelLogo() ? this.channel.getLogoUrl() : null;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<ParentChannel> CREATOR = new Creator<ParentChannel>() {
        @Override
        public ParentChannel createFromParcel(Parcel in) { return new ParentChannel(in); }

        @Override
        public ParentChannel[] newArray(int size) { return new ParentChannel[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.channel, 0);
    }

    protected ParentChannel(Parcel in) {
        this.channel = in.readParcelable(Channel.class.getClassLoader());
    }

    // =============================================================================================
    // default methods
    // =============================================================================================

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParentChannel that = (ParentChannel) o;

        // Equality depends only on the wrapped channel; two wrappers of null are equal.
        return channel != null ? channel.equals(that.channel) : that.channel == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null channel hashes to 0.
        return channel != null ? channel.hashCode() : 0;
    }
}

/*
 * Wraps one channel read from the "channel" JSON key and passes it through a Parcel as a single
 * nested parcelable, read back with the Channel class loader.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OriginalChannel implements Parcelable {

    @SerializedName("channel") private Channel channel;

    public OriginalChannel() {
        // Use for Gson
    }

    public Channel getChannel() {
        return channel;
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<OriginalChannel> CREATOR = new Creator<OriginalChannel>() {
        @Override
        public OriginalChannel createFromParcel(Parcel in) { return new OriginalChannel(in); }

        @Override
        public OriginalChannel[] newArray(int size) { return new OriginalChannel[size]; }
    };

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel dest, int flags) {
        // Matches OriginalChannel(Parcel), which reads this one value back; a null channel
        // round-trips as null.
        dest.writeParcelable(this.channel, 0);
    }

    protected OriginalChannel(Parcel in) {
        this.channel = in.readParcelable(Channel.class.getClassLoader());
    }
}

/*
 * Holds one replay episode's url, season and episode labels, and its raw start and end strings,
 * parsed by Gson and copied through Parcels as five strings. The date getters parse the stored
 * string with DateTimeUtils.apiDateFormat on every call, with no caching. Replay calls them to
 * pick its latest start and end.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ReplayEpisode implements Parcelable {
    @SerializedName("url")
    private String url;

    @SerializedName("season")
    private String season;

    @SerializedName("episode")
    private String episode;

    @SerializedName("dateStart")
    private String dateStart;

    @SerializedName("dateEnd")
    private String dateEnd;

    @Nullable
    public Date getDateStart() {
        // Replay's scans call this repeatedly, and each call reparses the string. The result is
        // marked nullable, and Replay null-checks it before comparing.
        return DateTimeUtils.parse(dateStart, DateTimeUtils.apiDateFormat);
    }

    @Nullable
    public Date getDateEnd() {
        return DateTimeUtils.parse(dateEnd, DateTimeUtils.apiDateFormat);
    }

    public String getUrl() {
        return url;
    }

    public String getUrseasonl() {
        return season;
    }

    public String getEpisode() {
        return episode;
    }

    public ReplayEpisode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as url, season, episode, dateStart, dateEnd. The Parcel constructor reads the
        // strings back in the same order.
        dest.writeString(this.url);
        dest.writeString(this.season);
        dest.writeString(this.episode);
        dest.writeString(this.dateStart);
        dest.writeString(this.dateEnd);
    }

    protected ReplayEpisode(Parcel in) {
        this.url = in.readString();
        this.season = in.readString();
        this.episode = in.readString();
        this.dateStart = in.readString();
        this.dateEnd = in.readString();
    }

    public static final Parcelable.Creator<ReplayEpisode> CREATOR = new Parcelable.Creator<ReplayEpisode>() {
        @Override
        public ReplayEpisode createFromParcel(Parcel source) {
            return new ReplayEpisode(source);
        }

        @Override
        public ReplayEpisode[] newArray(int size) {
            return new ReplayEpisode[size];
        }
    };
}

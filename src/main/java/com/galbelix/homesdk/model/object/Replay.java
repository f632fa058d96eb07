/*
 * Holds a replay offering for a catalog entry, parsed by Gson: a channel, a url, optional start
 * and end strings, and a list of ReplayEpisode entries. getDateStart and getDateEnd prefer the
 * replay's own date string and scan the episodes only when that string is empty. createProduct
 * passes those derived dates, together with parentCatalogId and url, into a new Product. Parceling
 * writes only the raw strings and the episode list, so the derived dates are recomputed after
 * unparceling.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.Date;
import java.util.List;

public class Replay implements Parcelable {

    @SerializedName("parentCatalogId")
    private String parentCatalogId;

    @SerializedName("parentCatalogName")
    private String parentCatalogName;

    @SerializedName("channel")
    private Channel channel;

    @SerializedName("url")
    private String url;

    @SerializedName("dateStart")
    private String dateStart;

    @SerializedName("dateEnd")
    private String dateEnd;

    @SerializedName("episode")
    private List<ReplayEpisode> episode;

    @Nullable
    public Date getDateStart() {
        Date date = null;
        // TextUtils.isEmpty treats null and "" alike, so either one sends the method to the
        // episode fallback. A non-empty string that parses to null does not fall back.
        if (!TextUtils.isEmpty(dateStart)) {
            date = DateTimeUtils.parse(dateStart, DateTimeUtils.apiDateFormat);
        } else if (!IterUtil.isEmpty(episode)) {
            for (ReplayEpisode replayEpisode : episode) {
                // Keeps the latest non-null episode start, not the earliest. For episodes starting
                // at T1 and a later T2, the result is T2. Episodes with a null start are skipped,
                // and if all of them are null the method returns null.
                if (replayEpisode.getDateStart() != null && (date == null || replayEpisode.getDateStart().after(date))) {
                    date = replayEpisode.getDateStart();
                }
            }
        }

        return date;
    }

    @Nullable
    public Date getDateEnd() {
        Date date = null;
        if (!TextUtils.isEmpty(dateEnd)) {
            date = DateTimeUtils.parse(dateEnd, DateTimeUtils.apiDateFormat);
        } else if (!IterUtil.isEmpty(episode)) {
            for (ReplayEpisode replayEpisode : episode) {
                // Same rule as for the start date: the latest non-null episode end wins, and null
                // ends are skipped.
                if (replayEpisode.getDateEnd() != null && (date == null || replayEpisode.getDateEnd().after(date))) {
                    date = replayEpisode.getDateEnd();
                }
            }
        }

        return date;
    }

    public String getParentCatalogId() {
        return parentCatalogId;
    }

    public String getParentCatalogName() {
        return parentCatalogName;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getUrl() {
        return url;
    }

    public String getDateStartStr() {
        return dateStart;
    }

    public String getDateEndStr() {
        return dateEnd;
    }

    public Product createProduct() {
        return new Product(parentCatalogId, url, getDateStart(), getDateEnd());
    }

    public Replay() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parentCatalogId);
        dest.writeString(this.parentCatalogName);
        dest.writeParcelable(this.channel, flags);
        dest.writeString(this.url);
        dest.writeString(this.dateStart);
        dest.writeString(this.dateEnd);
        // writeTypedList here and createTypedArrayList in the Parcel constructor must stay paired.
        // A null list round-trips as null.
        dest.writeTypedList(this.episode);
    }

    protected Replay(Parcel in) {
        this.parentCatalogId = in.readString();
        this.parentCatalogName = in.readString();
        this.channel = in.readParcelable(Channel.class.getClassLoader());
        this.url = in.readString();
        this.dateStart = in.readString();
        this.dateEnd = in.readString();
        this.episode = in.createTypedArrayList(ReplayEpisode.CREATOR);
    }

    public static final Parcelable.Creator<Replay> CREATOR = new Parcelable.Creator<Replay>() {
        @Override
        public Replay createFromParcel(Parcel source) {
            return new Replay(source);
        }

        @Override
        public Replay[] newArray(int size) {
            return new Replay[size];
        }
    };
}

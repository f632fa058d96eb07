/*
 * Models one season of a series as a Production subtype. Gson fills in the season number and
 * episode count, a production status, an episode list, start and end years, the parent series, the
 * original channel and a picture. The poster methods are overridden to use this class's own
 * picture field. getFirstDiffusion derives a display string from the broadcast date of the first
 * episode numbered 1. Parceling extends the superclass: the superclass part is written and read
 * first, then this class adds the inherited code and its own fields in a fixed order.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class Season extends Production implements Parcelable {

    /* ************************************************************ *
     * Variables
     * ************************************************************ */

    @SerializedName("seasonNumber")
    private int seasonNumber;
    @SerializedName("episodeCount")
    private int episodeCount;
    @SerializedName("productionStatus")
    private MinimalEntity productionStatus;
    @SerializedName("episode")
    private ArrayList<Episode> episodes;
    @SerializedName("yearStart")
    private int yearStart;
    @SerializedName("yearEnd")
    private int yearEnd;
    @SerializedName("parentSeries")
    private ParentSeries parentSeries;
    @SerializedName("originalChannel")
    private OriginalChannel originalChannel;
    @SerializedName("picture")
    private Poster poster;

    /* ************************************************************ *
     * Getters
     * ************************************************************ */

    public boolean isInDevelopment() {
        // True only when a status is present and its code equals this exact string. A missing
        // status counts as not in development.
        return productionStatus != null
                && "122002".equals(productionStatus.getCode());
    }

    @Override
    public Poster getPoster() {
        return poster;
    }

    @Override
    public boolean hasValidPoster() {

        // A poster counts as valid only when it exists and its href is neither null nor empty.
        // getPosterUrl relies on this to return null instead of a blank or missing url.
        return poster != null
                && !TextUtils.isEmpty(poster.getHref());
    }

    @Override
    public String getPosterUrl() {

        return hasValidPoster() ? poster.getHref() : null;
    }

    /**
     * Get the {@link ArrayList<Episode>}.
     * @return the {@link ArrayList<Episode>}.
     */

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    /**
     * Get the {@link ParentSeries}.
     * @return the {@link ParentSeries}.
     */

    public ParentSeries getParentSeries() {
        return parentSeries;
    }

    /**
     * Get the yearEnd.
     * @return the yearEnd.
     */

    public int getYearEnd() {
        return yearEnd;
    }

    /**
     * Get the yearStart.
     * @return the yearStart.
     */

    public int getYearStart() {
        return yearStart;
    }

    /**
     * Get the {@link OriginalChannel}.
     * @return the {@link OriginalChannel}.
     */

    public OriginalChannel getOriginalChannel() {
        return originalChannel;
    }

    /**
     * Get the episodeCount.
     * @return the episodeCount.
     */

    public int getEpisodeCount() {
        return episodeCount;
    }

    /**
     * Get the seasonNumber.
     * @return the seasonNumber.
     */

    public int getSeasonNumber() {
        return seasonNumber;
    }

    /**
     * Get the {@link MinimalEntity}.
     * @return the {@link MinimalEntity}.
     */

    public MinimalEntity getProductionStatus() {
        return productionStatus;
    }

    public String getFirstDiffusion() {
        // A null or empty episode list returns null straight away.
        if(IterUtil.isEmpty(getEpisodes())) {
            return null;
        } else {
            for (int i = 0; i < getEpisodes().size(); i++) {
                Episode episode = getEpisodes().get(i);
                // Scans in list order and stops at the first episode numbered 1 that has a
                // broadcast date. For entries numbered 3, 1, 1 with both 1s dated, the second
                // entry is used and the third is never examined.
                if (episode.getEpisodeNumberSeason() == 1 && episode.getOriginalBroadcastDate() !=null) {
                    try {
                        Date date = DateTimeUtils.yyyyMMdd.parse(episode.getOriginalBroadcastDate());
                        return DateTimeUtils.MMMMyyyy.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Reached only after a ParseException. It ends the scan, so later episodes are
                    // never tried and the method returns null.
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public CollectionProduction toStoredProduction() {
        return null;
    }

    public Season() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first, because the Parcel constructor calls super(in) before
        // reading anything here. code is then written here even though this class does not declare
        // it.
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeInt(this.seasonNumber);
        dest.writeInt(this.episodeCount);
        dest.writeParcelable(this.productionStatus, flags);
        dest.writeTypedList(this.episodes);
        dest.writeInt(this.yearStart);
        dest.writeInt(this.yearEnd);
        dest.writeParcelable(this.parentSeries, flags);
        dest.writeParcelable(this.originalChannel, flags);
        dest.writeParcelable(this.poster, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the superclass part, code, seasonNumber,
     * episodeCount, status, episodes, the two years, parentSeries, originalChannel and poster.
     */
    protected Season(Parcel in) {
        super(in);
        this.code = in.readString();
        this.seasonNumber = in.readInt();
        this.episodeCount = in.readInt();
        this.productionStatus = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.episodes = in.createTypedArrayList(Episode.CREATOR);
        this.yearStart = in.readInt();
        this.yearEnd = in.readInt();
        this.parentSeries = in.readParcelable(ParentSeries.class.getClassLoader());
        this.originalChannel = in.readParcelable(OriginalChannel.class.getClassLoader());
        this.poster = in.readParcelable(Poster.class.getClassLoader());
    }

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

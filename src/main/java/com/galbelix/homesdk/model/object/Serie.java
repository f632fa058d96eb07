/*
 * Holds one series as parsed by Gson from the JSON keys named in its annotations, on top of the
 * shared production fields. It can be built from a wishlist entry, a search result or an entity
 * item, each filling only code, title, poster and, for entity items, a casting and one product. It
 * also converts back to a stored wishlist entry, builds its deeplink and travels through a Parcel.
 * The season helpers read two separate sources: the season list for sorted exploitable seasons,
 * and the VOD season wrapper for the lowest and highest season numbers.
 */
package com.galbelix.homesdk.model.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.wishlist.model.SerieCollectionProduction;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.utils.DeeplinkAble;
import com.galbelix.homesdk.model.utils.IListable;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Serie extends Production implements Parcelable, DeeplinkAble, IListable {
    @SerializedName("seriesType")
    private MinimalEntity serieType;
    @SerializedName("yearStart")
    private int yearStart;
    @SerializedName("yearEnd")
    private int yearEnd;
    @SerializedName("lastSeasonNumber")
    private String latestSeasonNumber;
    @SerializedName("seasonCount")
    private int seasonCount;
    @SerializedName("originalChannel")
    private OriginalChannel originalChannel;
    @SerializedName("originalEpisodeBroadcast")
    private List<OriginalEpisodeBroadcast> originalEpisodeBroadcasts;
    @SerializedName("productionStatus")
    private MinimalEntity productionStatus;
    @SerializedName("hasBroadcast")
    private int hasBroadcast;
    @SerializedName("broadcast")
    private List<Broadcast> broadcasts;
    @SerializedName("formatTime")
    private int formatTime;
    @SerializedName("season")
    private List<Season> seasons;
    @SerializedName("vodSeasons")
    private VodSeasons vodSeasons;

    /**
     * Field-by-field copy that assigns the same list and object references, so the copy and the
     * source share their seasons, broadcasts and VOD seasons.
     */
    public Serie(Serie serie) {
        super(serie);

        serieType = serie.serieType;
        yearStart = serie.yearStart;
        yearEnd = serie.yearEnd;
        latestSeasonNumber = serie.latestSeasonNumber;
        seasonCount = serie.seasonCount;
        originalChannel = serie.originalChannel;
        originalEpisodeBroadcasts = serie.originalEpisodeBroadcasts;
        productionStatus = serie.productionStatus;
        hasBroadcast = serie.hasBroadcast;
        broadcasts = serie.broadcasts;
        formatTime = serie.formatTime;
        seasons = serie.seasons;
        vodSeasons = serie.vodSeasons;
    }

    public Serie(SerieCollectionProduction serieCollectionProduction) {
        code = serieCollectionProduction.getCode();
        title = serieCollectionProduction.getTitle();
        poster = serieCollectionProduction.getPoster();
    }

    public Serie(ElasticResult elasticResult) {
        code = elasticResult.getId();
        title = elasticResult.getTitle();
        poster = new Poster(elasticResult.getBigPoster());
    }

    /**
     * Returns right after the superclass constructor when the item is not a series, leaving every
     * field at its default. Otherwise it fills a one-element product list from the item's base
     * price and video format.
     */
    public Serie(EntityItem entityItem) {
        if (!entityItem.isSerie())
            return;
        code = entityItem.getCode();
        title = entityItem.getTitle();
        poster = entityItem.getPoster();
        castingShort = new CastingShort(ProductionType.SERIES, entityItem.getResponsible());
        product = new ArrayList<>(1);
        product.add(new Product(entityItem.getBasePrice(), entityItem.getVideoFormat()));
    }

    public Serie() {
    }

    /**
     * Builds a light copy for list display: fillListObjectData fills the shared part, then only
     * the latest season number, season count and VOD seasons are carried over, and every other
     * series field keeps its default.
     */
    public Serie toSerieListObject() {
        Serie serie = new Serie();
        fillListObjectData(serie);
        serie.setLatestSeasonNumber(getLatestSeasonNumber());
        serie.setSeasonCount(getSeasonCount());
        serie.setVodSeasons(getVodSeasons());
        return serie;
    }

    public int getSeasonCount() {
        return seasonCount;
    }

    protected void setSeasonCount(int seasonCount) {
        this.seasonCount = seasonCount;
    }

    /**
     * Rebuilds and sorts the filtered list on each call, so it is linear in the number of seasons
     * and not a cached value.
     */
    public int getExploitableSeasonCount() {
        return getExploitableSeasons().size();
    }

    public VodSeasons getVodSeasons() {
        return vodSeasons;
    }

    protected void setVodSeasons(VodSeasons vodSeasons) {
        this.vodSeasons = vodSeasons;
    }

    /**
     * Despite the variable name, keeps the smallest positive season number. A value of zero or
     * below is replaced by the next season, so numbers 0, 3, 2 give 0, then 3, then 2. If every
     * number is zero or below, the last one is returned. It returns null when there is no wrapper
     * or its list is empty.
     */
    @Nullable
    public Integer getLowestSeasonNumber() {
        Integer max = null;
        if (vodSeasons != null && !IterUtil.isEmpty(vodSeasons.getVodSeasons())) {
            for (VodSeason vodSeason : vodSeasons.getVodSeasons()) {
                if (max == null || max <= 0 || (vodSeason.getSeasonNumber() > 0 && vodSeason.getSeasonNumber() < max)) {
                    max = vodSeason.getSeasonNumber();
                }
            }
        }
        return max;
    }

    /**
     * The first season seeds the result whatever its number, then only a larger positive number
     * replaces it, so 0, 3, 2 give 3. It returns null when there is no wrapper or its list is
     * empty.
     */
    @Nullable
    public Integer getHighestSeasonNumber() {
        Integer max = null;
        if (vodSeasons != null && !IterUtil.isEmpty(vodSeasons.getVodSeasons())) {
            for (VodSeason vodSeason : vodSeasons.getVodSeasons()) {
                if (max == null || (vodSeason.getSeasonNumber() > 0 && vodSeason.getSeasonNumber() > max)) {
                    max = vodSeason.getSeasonNumber();
                }
            }
        }
        return max;
    }

    /**
     * Returns a new list on every call, empty when no seasons were parsed. It drops seasons still
     * in development and sorts the rest by ascending season number, so callers may change it
     * without touching the stored list.
     */
    public List<Season> getExploitableSeasons() {
        List<Season> exploitableSeasons = new ArrayList<>();

        if (seasons == null)
            return exploitableSeasons;

        for (Season season : seasons)
            if (!season.isInDevelopment())
                exploitableSeasons.add(season);

        Collections.sort(exploitableSeasons, new Comparator<Season>() {
            @Override
            public int compare(Season o1, Season o2) {
                return ((Integer) o1.getSeasonNumber()).compareTo(o2.getSeasonNumber());
            }
        });

        return exploitableSeasons;
    }

    /**
     * Autoboxes the primitive field, so the result is never null and is 0 when the key was absent.
     */
    public Integer getFormatTime() {
        return formatTime;
    }

    public int getYearEnd() {
        return yearEnd;
    }

    /**
     * Only the value 1 counts as true; 0 or any other number gives false.
     */
    public boolean getHasBroadcast() {
        return hasBroadcast == 1;
    }

    public List<Broadcast> getBroadcasts() {
        return broadcasts;
    }

    public MinimalEntity getSerieType() {
        return serieType;
    }

    public int getYearStart() {
        return yearStart;
    }

    public MinimalEntity getProductionStatus() {
        return productionStatus;
    }

    public List<OriginalEpisodeBroadcast> getOriginalEpisodeBroadcasts() {
        return originalEpisodeBroadcasts;
    }

    public OriginalChannel getOriginalChannel() {
        return originalChannel;
    }

    public String getLatestSeasonNumber() {
        return latestSeasonNumber;
    }

    protected void setLatestSeasonNumber(String latestSeasonNumber) {
        this.latestSeasonNumber = latestSeasonNumber;
    }

    /**
     * Returns the stored list itself, possibly null, with no sorting or filtering, unlike
     * getExploitableSeasons.
     */
    public List<Season> getSeasonsDesc() {
        return seasons;
    }

    @Override
    public SerieCollectionProduction toStoredProduction() {
        return new SerieCollectionProduction(this);
    }

    @Override
    public Uri getGalbelixDeeplink() {
        return DeeplinkBuilders.GALBELIX.buildSerieDeeplink(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first and the fields below follow in a fixed order;
        // Serie(Parcel) must read them in exactly this order, so adding a field means adding it at
        // the same place in both methods.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.serieType, flags);
        dest.writeInt(this.yearStart);
        dest.writeInt(this.yearEnd);
        dest.writeString(this.latestSeasonNumber);
        dest.writeInt(this.seasonCount);
        dest.writeParcelable(this.originalChannel, flags);
        dest.writeTypedList(this.originalEpisodeBroadcasts);
        dest.writeParcelable(this.productionStatus, flags);
        dest.writeInt(this.hasBroadcast);
        dest.writeTypedList(this.broadcasts);
        dest.writeInt(this.formatTime);
        dest.writeTypedList(this.seasons);
        dest.writeParcelable(this.vodSeasons, flags);
    }

    protected Serie(Parcel in) {
        super(in);
        this.serieType = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.yearStart = in.readInt();
        this.yearEnd = in.readInt();
        this.latestSeasonNumber = in.readString();
        this.seasonCount = in.readInt();
        this.originalChannel = in.readParcelable(OriginalChannel.class.getClassLoader());
        this.originalEpisodeBroadcasts = in.createTypedArrayList(OriginalEpisodeBroadcast.CREATOR);
        this.productionStatus = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.hasBroadcast = in.readInt();
        this.broadcasts = in.createTypedArrayList(Broadcast.CREATOR);
        this.formatTime = in.readInt();
        this.seasons = in.createTypedArrayList(Season.CREATOR);
        this.vodSeasons = in.readParcelable(VodSeasons.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Serie> CREATOR = new Creator<Serie>() {
        @Override
        public Serie createFromParcel(Parcel source) {
            return new Serie(source);
        }

        @Override
        public Serie[] newArray(int size) {
            return new Serie[size];
        }
    };
}

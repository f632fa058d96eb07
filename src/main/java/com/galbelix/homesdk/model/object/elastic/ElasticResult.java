/*
 * Holds one search hit and passes it between Android components as a Parcelable. Gson fills it
 * from JSON through the @SerializedName keys, or the Term, Person, Serie and Movie constructors
 * build it locally. Typed lookups such as production year, directors or nationality all go through
 * getMetadata, which filters the metadata list by property. getBigPoster uses a stored poster link
 * if there is one, and otherwise builds one from the thumbnail's scheme and host plus the poster
 * path, then caches it in the field. Two results are equal when their ids are equal.
 */
package com.galbelix.homesdk.model.object.elastic;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.Term;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class ElasticResult implements Parcelable {

    @SerializedName("entitytype")
    private ElasticEntityType entityType;

    @SerializedName("entitysubtype")
    private String entitysubtype;

    @SerializedName("id")
    private String id;

    @SerializedName("title1")
    private String title1;

    @SerializedName("title2")
    private String title2;

    @SerializedName("poster")
    private String poster;

    @SerializedName("status")
    private int status;

    @SerializedName("viewcount")
    private int viewCount;

    @SerializedName("irankpopular")
    private int irankpopular;

    @SerializedName("adid")
    private String adid;

    @SerializedName("ad")
    private boolean ad;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * getMetadata collects every entry whose property matches, so a property that appears several
     * times yields several values in list order.
     */
    @SerializedName("metadata")
    private List<Metadata> metadatas;

    /**
     * Has no setter: it is set from JSON, by the Person, Serie and Movie constructors, or later by
     * getBigPoster.
     */
    @SerializedName("bigPoster")
    private String bigPoster;

    /**
     * Used when Gson builds the object; every field starts at its default, so entityType and
     * metadatas are null until the JSON supplies them.
     */
    public ElasticResult() {

    }

    /**
     * The term's code becomes the id and its value becomes title1. bigPoster stays null, so
     * getBigPoster falls back to buildBigPoster, which returns an empty string while thumbnail and
     * poster are unset.
     */
    public ElasticResult(Term pTerm) {
        this.id = pTerm.getCode();
        this.entityType = ElasticEntityType.TAG;
        this.title1 = pTerm.getValue();
        this.ad = false;
    }

    public ElasticResult(Person pPerson) {
        this.id = pPerson.getCode();
        this.entityType = ElasticEntityType.PERSON;
        this.title1 = pPerson.getFullName();
        this.ad = false;
        // A missing poster object gives an empty string rather than null, so getBigPoster will
        // still try to build a link from thumbnail and poster.
        this.bigPoster = pPerson.getPoster() != null ? pPerson.getPoster().getHref() : "";
    }

    public ElasticResult(Serie pSerie) {
        this.id = pSerie.getCode();
        this.entityType = ElasticEntityType.SERIES;
        this.title1 = pSerie.getTitle();
        this.ad = false;
        this.bigPoster = pSerie.getPoster() != null ? pSerie.getPoster().getHref() : "";
    }

    public ElasticResult(Movie pMovie) {
        this.id = pMovie.getCode();
        this.entityType = ElasticEntityType.MOVIE;
        this.title1 = pMovie.getTitle();
        this.ad = false;
        this.bigPoster = pMovie.getPoster() != null ? pMovie.getPoster().getHref() : "";

    }

    /**
     * Sets only the id, which is enough for equals to match this against a full result with the
     * same code. entityType stays null, so every is* check returns false.
     */
    public ElasticResult(String pCode) {
        this.id = pCode;
    }

    public boolean isAd() {
        return ad;
    }

    public ElasticEntityType getEntityType() {
        return entityType;
    }

    public String getId() {
        return id;
    }

    /**
     * Uses title2 when title1 is null or empty; for example, title1 "" with title2 "B" gives "B",
     * and title1 "A" gives "A" whatever title2 holds.
     */
    public String getTitle() {
        return TextUtils.isEmpty(getTitle1()) ? getTitle2() : getTitle1();
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getPoster() {
        return poster;
    }

    public int getStatus() {
        return status;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getIrankpopular() {
        return irankpopular;
    }

    public String getAdid() {
        return adid;
    }

    public String getEntitysubtype() {
        return entitysubtype;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<Metadata> getMetadatas() {
        return metadatas;
    }

    /**
     * Checks for null first, so a result with no entity type answers false to all four is* checks.
     */
    public boolean isMovie() {
        return getEntityType() != null && getEntityType().equals(ElasticEntityType.MOVIE);
    }

    public boolean isSerie() {
        return getEntityType() != null && getEntityType().equals(ElasticEntityType.SERIES);
    }

    public boolean isPerson() {
        return getEntityType() != null && getEntityType().equals(ElasticEntityType.PERSON);
    }

    public boolean isTag() {
        return getEntityType() != null && getEntityType().equals(ElasticEntityType.TAG);
    }

    /**
     * Keeps only the first matching value in list order, or returns null when nothing matches;
     * with two production-year entries the first one wins.
     */
    @Nullable
    public String getMovieProductionYear() {
        List<String> lYear = getMetadata(Metadata.MetaDataProperty.PRODUCTION_YEAR);
        if (!IterUtil.isEmpty(lYear)) {
            return lYear.get(0);
        }
        return null;
    }

    @Nullable
    public String getSerieYearStart() {
        List<String> lYear = getMetadata(Metadata.MetaDataProperty.YEAR_START);
        if (!IterUtil.isEmpty(lYear)) {
            return lYear.get(0);
        }
        return null;
    }

    /**
     * getMetadata builds a fresh list, so a result with no director entries gets an empty list
     * here, not null.
     */
    @Nullable
    public List<String> getMovieDirectors() {
        return getMetadata(Metadata.MetaDataProperty.DIRECTOR);
    }

    @Nullable
    public List<String> getSerieCreators() {
        return getMetadata(Metadata.MetaDataProperty.CREATOR);
    }

    @Nullable
    public List<String> getPersonActivity() {
        return getMetadata(Metadata.MetaDataProperty.ACTIVITY);
    }

    @Nullable
    public String getPersonNationality() {
        List<String> lNationality = getMetadata(Metadata.MetaDataProperty.NATIONALITY);
        if (!IterUtil.isEmpty(lNationality)) {
            return lNationality.get(0);
        }
        return null;
    }

    /**
     * Walks the metadata entries in order and copies the value of each entry whose property equals
     * the argument, so duplicates are kept. equals is called on the argument, so entries with a
     * null property never match. metadatas must be non-null here, because the loop reads it
     * directly.
     */
    public List<String> getMetadata(Metadata.MetaDataProperty pMetadataProperty) {
        List<String> lMetaDatas = new ArrayList<>();
        for (Metadata lMetadata : getMetadatas()) {
            if (pMetadataProperty.equals(lMetadata.getMetadataProperty())) {
                lMetaDatas.add(lMetadata.getValue());
            }
        }

        return lMetaDatas;
    }

    /**
     * When bigPoster is null or empty, it is computed and stored so later calls reuse it. An empty
     * result is stored as well and is tried again on the next call.
     */
    public String getBigPoster() {
        if (TextUtils.isEmpty(bigPoster)) {
            this.bigPoster = buildBigPoster();
        }
        return this.bigPoster;
    }

    protected String buildBigPoster() {
        if (TextUtils.isEmpty(thumbnail) || TextUtils.isEmpty(poster)) {
            return "";
        }
        Uri lUri = Uri.parse(thumbnail);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(lUri.getScheme());
        builder.authority(lUri.getHost());
        builder.appendPath(poster);
        return builder.build().toString();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }


    public void setIrankpopular(int irankpopular) {
        this.irankpopular = irankpopular;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMetadatas(List<Metadata> metadatas) {
        this.metadatas = metadatas;
    }

    /**
     * Compares ids only and ignores type and titles. The other object's id may be null, but this
     * one's must not be, because equals is called on it.
     */
    @Override
    public boolean equals(Object pObject) {
        if (pObject == this) {
            return true;
        }

        if (pObject instanceof ElasticResult) {
            ElasticResult lObject = (ElasticResult) pObject;
            return (getId().equals(lObject.getId()));
        }
        return false;
    }

    /**
     * The Parcel form stores the ordinal, so reordering these constants would change how already
     * parcelled data reads back.
     */
    public enum ElasticEntityType {
        @SerializedName("movie")
        MOVIE,
        @SerializedName("series")
        SERIES,
        @SerializedName("person")
        PERSON,
        @SerializedName("tag")
        TAG
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 so the Parcel constructor can restore null; otherwise the
        // ordinal is written.
        dest.writeInt(this.entityType == null ? -1 : this.entityType.ordinal());
        dest.writeString(this.entitysubtype);
        dest.writeString(this.id);
        dest.writeString(this.title1);
        dest.writeString(this.title2);
        dest.writeString(this.poster);
        dest.writeInt(this.status);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.irankpopular);
        dest.writeString(this.adid);
        dest.writeByte(this.ad ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnail);
        dest.writeString(this.bigPoster);
        // An empty bigPoster is rebuilt from thumbnail and poster on first access after
        // unparcelling. Field order here must match the Parcel constructor exactly.
        dest.writeList(this.metadatas);
    }

    protected ElasticResult(Parcel in) {
        int tmpEntityType = in.readInt();
        // -1 gives back null. Any other value indexes values(), so an ordinal outside the enum
        // throws.
        this.entityType = tmpEntityType == -1 ? null : ElasticEntityType.values()[tmpEntityType];
        this.entitysubtype = in.readString();
        this.id = in.readString();
        this.title1 = in.readString();
        this.title2 = in.readString();
        this.poster = in.readString();
        this.status = in.readInt();
        this.viewCount = in.readInt();
        this.irankpopular = in.readInt();
        this.adid = in.readString();
        this.ad = in.readByte() != 0;
        this.thumbnail = in.readString();
        this.bigPoster = in.readString();
        // readList appends into the list it is given, so a new empty list is created first. After
        // unparcelling, metadatas is therefore never null.
        this.metadatas = new ArrayList<>();
        in.readList(this.metadatas, Metadata.class.getClassLoader());
    }

    /**
     * Parcel and typed readers use this to rebuild single results and arrays of them.
     */
    public static final Creator<ElasticResult> CREATOR = new Creator<ElasticResult>() {
        @Override
        public ElasticResult createFromParcel(Parcel source) {
            return new ElasticResult(source);
        }

        @Override
        public ElasticResult[] newArray(int size) {
            return new ElasticResult[size];
        }
    };
}

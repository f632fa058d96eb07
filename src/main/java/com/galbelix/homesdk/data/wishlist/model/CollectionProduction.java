/*
 * Wishlist entry model shared by the movie and series subclasses. It holds a production's code,
 * title and poster, the date it was added (kept as a formatted string) and the user's opinion id
 * and value. An entry is built either from a JSON object or from a full Production. The concrete
 * subclass decides whether the entry counts as a movie or a series. Only code, title and poster go
 * through the Parcel written here, so the adding date and the opinion fields are not carried by
 * this class's parcelling.
 */
package com.galbelix.homesdk.data.wishlist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Poster;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.Date;

/**
 * Production displayed on Wishlist
 */

public abstract class CollectionProduction implements Parcelable {

    private String code;
    private String title;
    private Poster poster;
    //stored in the wishlist date format
    private String addingDate;

    private String mOpinionId;
    private OpinionValue mOpinionValue;

    /**
     * Reads the "id", "label" and "picture" members as strings. Gson's JsonObject.get returns null
     * for an absent member, so each of the three keys must be present.
     */
    public CollectionProduction(JsonObject jsonObject) {
        code = jsonObject.get("id").getAsString();
        title = jsonObject.get("label").getAsString();
        poster = new Poster(jsonObject.get("picture").getAsString());
    }

    public CollectionProduction(Production production){
        this.code = production.getCode();
        this.title = production.getTitle();
        this.poster = production.getPoster();
    }

    public String getOpinionId() {
        return mOpinionId;
    }

    public void setOpinionId(String pNewId) {
        mOpinionId = pNewId;
    }

    /**
     * A null opinion value falls back to WANT_TO_SEE, so callers never get null here.
     */
    public OpinionValue getCollectionProductionType() {
        return mOpinionValue == null ? OpinionValue.WANT_TO_SEE : mOpinionValue;
    }

    public void updateAddingDate() {
        this.setAddingDate(new Date());
    }

    /**
     * Returns false both when no string is set and when the stored string fails to parse.
     */
    public boolean isAddingDateSet() {
        return getAddingDate() != null;
    }

    @Nullable
    public Date getAddingDate() {
        // A null or empty string returns null without attempting a parse.
        if (TextUtils.isEmpty(addingDate))
            return null;
        try {
            return DateTimeUtils.wishlistDateFormat.parse(addingDate);
        } catch (ParseException pE) {
            // A string that does not match the wishlist format is logged and then treated as unset
            // by returning null below.
            pE.printStackTrace();
        }
        return null;
    }

    public void setAddingDate(Date addingDate) {
        this. addingDate = DateTimeUtils.wishlistDateFormat.format(addingDate);
    }

    public String getAddingDateStr() {
        return addingDate;
    }

    public void setAddingDateStr(String addingDate) {
        this.addingDate = addingDate;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public Poster getPoster() {
        return poster;
    }

    public boolean hasValidPoster() {
        return poster != null && !TextUtils.isEmpty(poster.getHref());
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    public void setOpinionValue(OpinionValue pNewValue) {
        mOpinionValue = pNewValue;
    }

    @Nullable
    public String getPosterUrl() {
        // Without a poster or with an empty href this returns the empty string rather than null.
        return hasValidPoster() ? poster.getHref() : "";
    }

    public ProductionType getMediaType() {
        // Anything that is not a SerieCollectionProduction is reported as MOVIE.
        return isSerie() ? ProductionType.SERIES : ProductionType.MOVIE;
    }

    public boolean isMovie() {
        return this instanceof MovieCollectionProduction;
    }

    public boolean isSerie() {
        return this instanceof SerieCollectionProduction;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj instanceof CollectionProduction) {
            CollectionProduction castedObj = (CollectionProduction) obj;
            // Entries are equal when their codes match and their media types match. For example, a
            // movie and a series that share code "123" are not equal.
            return getCode().equals(castedObj.getCode()) && castedObj.getMediaType().equals(this.getMediaType());
        }
        else
            return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.title);
        // The field order here, code then title then poster, must match the read order in the
        // Parcel constructor below.
        dest.writeParcelable(this.poster, 0);
    }

    protected CollectionProduction(Parcel in) {
        this.code = in.readString();
        this.title = in.readString();
        this.poster = in.readParcelable(Poster.class.getClassLoader());
    }

    @Nullable
    public Movie toIncompleteMovie() {
        // Returns null for an entry that is not a movie. The movie subclass overrides this and
        // skips the check.
        if (isMovie()) {
            return new Movie((MovieCollectionProduction) this);
        }
        else
            return null;
    }

    @Nullable
    public Serie toIncompleteSerie() {
        if (isSerie()) {
            return new Serie((SerieCollectionProduction) this);
        }
        else
            return null;
    }
}

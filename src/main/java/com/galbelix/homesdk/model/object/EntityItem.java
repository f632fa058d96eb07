package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.constant.VideoFormat;
import com.galbelix.homesdk.model.interfaces.Displayable;
import com.google.gson.annotations.SerializedName;

/**
 * This class is used to represent the content.
 */
public class EntityItem extends Displayable implements Parcelable {

    // Custom type variables
    public static final Parcelable.Creator<EntityItem> CREATOR = new Parcelable.Creator<EntityItem>() {
        @Override
        public EntityItem createFromParcel(Parcel in) {
            return new EntityItem(in);
        }

        @Override
        public EntityItem[] newArray(int size) {
            return new EntityItem[size];
        }
    };

    // Common variables
    @SerializedName("code")
    private String code;

    @SerializedName("type")
    private EntityItemType entityItemType;

    @SerializedName("title")
    private String title;

    @SerializedName("castingDirector")
    private String castingDirector;

    @SerializedName("castingCreatedBy")
    protected String castingCreatedBy;

    @SerializedName("basePrice")
    private Price basePrice;

    @SerializedName("videoFormat")
    private VideoFormat videoFormat;
    @SerializedName("poster")
    private Poster poster;

    @Nullable
    public Movie toMovie() {
        // Returns null instead of converting when the type is not MOVIE, including when the type
        // is null.
        if (!isMovie()) {
            return null;
        }
        return new Movie(this);
    }


    /**
     * Returns null unless the type is SERIE, including when the type is null.
     */
    public Serie toSerie() {
        if (!isSerie()) {
            return null;
        }
        return new Serie(this);
    }

    /**
     * Returns the poster.
     *
     * @return Poster object of this content
     */
    @Override
    public Poster getPoster() {
        return poster;
    }

    /**
     * Returns the responsible.
     *
     * @return the responsible
     */
    @Nullable
    @SuppressWarnings("WeakerAccess")
    public String getResponsible() {
        // The casting director takes priority and the creator is the fallback. Empty strings count
        // as absent, so an empty director with creator "X" returns "X". Returns null when both are
        // null or empty.
        if (!TextUtils.isEmpty(castingDirector)) {
            return castingDirector;
        } else if (!TextUtils.isEmpty(castingCreatedBy)) {
            return castingCreatedBy;
        }
        return null;
    }

    /**
     * Returns the id of the content.
     *
     * @return id of the content
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the type of the content.
     *
     * @return the type of the content
     */
    public EntityItemType getEntityItemType() {
        return entityItemType;
    }

    /**
     * Checks if this is a movie
     *
     * @return TRUE if it is a movie, else FALSE
     */
    public boolean isMovie() {
        // Calling equals on the constant keeps this false rather than throwing when the type is
        // null.
        return EntityItemType.MOVIE.equals(entityItemType);
    }

    /**
     * Checks if this is a serie
     *
     * @return TRUE if it is a serie, else FALSE
     */
    public boolean isSerie() {
        return EntityItemType.SERIE.equals(entityItemType);
    }

    /**
     * Returns the title of the content.
     *
     * @return title of the content
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the casting director.
     *
     * @return casting director of the content
     */
    public String getCastingDirector() {
        return castingDirector;
    }

    /**
     * Returns the basePrice of the content.
     *
     * @return base price of the content
     */

    public Price getBasePrice() {
        return basePrice;
    }

    /**
     * Returns the video format.
     *
     * @return video format of the content, see class {@link VideoFormat}
     */
    public VideoFormat getVideoFormat() {
        return videoFormat;
    }

    public EntityItem() {
    }

    /**
     * Write the values to the parcel
     *
     * @param dest  parcel in which the value should be written
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        // The type is stored as its ordinal, with -1 meaning null. Reordering or inserting
        // EntityItemType constants changes what an already-written ordinal reads back as.
        dest.writeInt(entityItemType == null ? -1 : entityItemType.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.castingDirector);
        dest.writeString(this.castingCreatedBy);
        dest.writeParcelable(this.basePrice, flags);
        dest.writeInt(videoFormat != null ? videoFormat.ordinal() : -1);
        dest.writeParcelable(poster, flags);
    }

    /**
     * @param in parcel from which the values have to be read
     */
    protected EntityItem(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them: code, type, title,
        // director, creator, price, video format, poster.
        code = in.readString();
        int tmpEntityItemType = in.readInt();
        // -1 restores null. Any other value indexes values(), so the reader relies on the same
        // enum order as the writer.
        entityItemType = tmpEntityItemType == -1 ? null : EntityItemType.values()[tmpEntityItemType];
        title = in.readString();
        castingDirector = in.readString();
        castingCreatedBy = in.readString();
        basePrice = in.readParcelable(Price.class.getClassLoader());
        int tmpVideoFormat = in.readInt();
        // Same ordinal scheme as the type: -1 is null, otherwise an index into
        // VideoFormat.values().
        videoFormat = tmpVideoFormat == -1 ? null : VideoFormat.values()[tmpVideoFormat];
        poster = in.readParcelable(Poster.class.getClassLoader());
    }

    /**
     * No special contents
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Possible content type of the entity item
     */
    public enum EntityItemType {
        @SerializedName("MOVIE")
        MOVIE,

        /**
         * The JSON value "SERIES" maps to the constant SERIE.
         */
        @SerializedName("SERIES")
        SERIE
    }

}

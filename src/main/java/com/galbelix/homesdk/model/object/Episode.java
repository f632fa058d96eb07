package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to represent an episode
 * of a serie for the seasons display
 * and the directly access
 */
public class Episode implements Parcelable {

    // Custom type variable
    public static final Parcelable.Creator<Episode> CREATOR = new Parcelable.Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel in) {
            return new Episode(in);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };
    // Variables
    @SerializedName("code")
    private int code;
    @SerializedName("parentSeason")
    private ParentSeason parentSeason;
    @SerializedName("title")
    private String title;
    @SerializedName("originalTitle")
    private String originalTitle;
    @SerializedName("originalBroadcastDate")
    private String originalBroadcastDate;
    /**
     * This is the number within the season, not a global episode index.
     */
    @SerializedName("episodeNumberSeason")
    private int episodeNumberSeason;

    @SerializedName("synopsis")
    private String synopsis;

    @SerializedName("defaultMedia")
    private DefaultMedia defaultMedia;

    //not include with the JSON
    private boolean isExpanded = false;

    public Episode() {
    }

    /**
     * The read order must mirror writeToParcel: code, season, title, original title, original
     * broadcast date, episode number, synopsis, media.
     */
    protected Episode(Parcel in) {
        code = in.readInt();
        parentSeason = in.readParcelable(ParentSeason.class.getClassLoader());
        title = in.readString();
        originalTitle = in.readString();
        originalBroadcastDate = in.readString();
        episodeNumberSeason = in.readInt();
        synopsis = in.readString();
        defaultMedia = in.readParcelable(DefaultMedia.class.getClassLoader());
    }

    /**
     * Returns the expanded status true if is expanded or false if not
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean _isExpanded) {
        isExpanded = _isExpanded;
    }

    /**
     * Returns the title of the episode
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the code of the episode
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the number of the episode within its season
     */
    public int getEpisodeNumberSeason() {
        return episodeNumberSeason;
    }

    /**
     * Returns the season of the episode
     */
    public ParentSeason getParentSeason() {
        return parentSeason;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getOriginalBroadcastDate() {
        return originalBroadcastDate;
    }

    public DefaultMedia getDefaultMedia() {
        return defaultMedia;
    }

    /**
     * Returns the synopsis of the episode
     */
    public String getSynopsis() {
        return synopsis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write the parcel
     *
     * @param dest  parcel
     * @param flags flag
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // Nested parcelables are written with flags 0 instead of the flags the caller passed in.
        dest.writeParcelable(parentSeason, 0);
        dest.writeString(title);
        dest.writeString(originalTitle);
        dest.writeString(originalBroadcastDate);
        dest.writeInt(episodeNumberSeason);
        dest.writeString(synopsis);
        dest.writeParcelable(defaultMedia, 0);
    }


}

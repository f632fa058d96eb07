/*
 * Holds one media item that Gson fills from JSON through the @SerializedName keys, and carries it
 * between Android components as a Parcelable. The getters only read fields. hasValidThumbnail
 * guards getThumbnailUrl, so callers get either a non-empty href or null. writeToParcel and the
 * Parcel constructor must keep the same field order, because Parcel values carry no names and are
 * read back by position.
 */
package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Media implements Parcelable {

    /**
     * The field is named classe because the JSON key "class" is a reserved word and cannot be a
     * Java field name; the annotation maps the key back to this field.
     */
    @SerializedName("class")
    private String classe;
    @SerializedName("code") private String code;
    @SerializedName("rcode") private String rcode;

    @SerializedName("type")
    private MinimalEntity type;

    @SerializedName("title") private String title;

    @SerializedName("thumbnail")
    private Poster thumbnail;

    @SerializedName("width") private int width;
    @SerializedName("height") private int height;
    @SerializedName("copyrightHolder") private String copyrightHolder;
    @SerializedName("link") private ArrayList<Link> link;

    public String getClasse() {
        return classe;
    }

    public String getCode() {
        return code;
    }

    public String getRcode() {
        return rcode;
    }

    public MinimalEntity getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Poster getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns true if the thumbnail object is not null and has a href containing a string
     *
     * @return true if thumbnail is not null and has a href containing a string
     */
    public boolean hasValidThumbnail() {
        // A null href and an empty one both count as invalid, since TextUtils.isEmpty is true for
        // each.
        return this.thumbnail != null && !TextUtils.isEmpty(this.thumbnail.getHref());
    }

    /**
     * Returns a thumbnail url
     * or null if no url is available
     *
     * @return thumbnail url, or null
     */
    public String getThumbnailUrl() {
        // Reuses the validity check, so an empty href gives null here rather than an empty string.
        return hasValidThumbnail() ? this.thumbnail.getHref() : null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCopyrightHolder() {
        return copyrightHolder;
    }

    public ArrayList<Link> getLink() {
        return link;
    }

    public Media() {
    }

    // =============================================================================================
    // object methods
    // =============================================================================================

    @Override
    public String toString() {
        return "Media{" +
                "classe='" + classe + '\'' +
                ", code=" + code +
                ", rcode='" + rcode + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", thumbnail=" + thumbnail +
                ", width=" + width +
                ", height=" + height +
                ", copyrightHolder='" + copyrightHolder + '\'' +
                ", link=" + link +
                '}';
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) { return new Media(in); }

        @Override
        public Media[] newArray(int size) { return new Media[size]; }
    };

    public int describeContents() { return 0; }

    /**
     * Writes the ten fields in a fixed order, and Media(Parcel) reads them back in exactly this
     * order, so adding, removing or reordering a field here needs the same change there.
     * writeParcelable also records the class of each nested object, so a null value survives the
     * round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classe);
        dest.writeString(this.code);
        dest.writeString(this.rcode);
        dest.writeParcelable(this.type, 0);
        dest.writeString(this.title);
        dest.writeParcelable(this.thumbnail, 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.copyrightHolder);
        // writeTypedList writes the list size first, or -1 for a null list, so
        // createTypedArrayList rebuilds a null list as null.
        dest.writeTypedList(this.link);
    }

    protected Media(Parcel in) {
        this.classe = in.readString();
        this.code = in.readString();
        this.rcode = in.readString();
        // Each nested Parcelable is read with its own class's loader, which is needed to find the
        // class named in the parcel.
        this.type = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.title = in.readString();
        this.thumbnail = in.readParcelable(Poster.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.copyrightHolder = in.readString();
        this.link = in.createTypedArrayList(Link.CREATOR);
    }
}

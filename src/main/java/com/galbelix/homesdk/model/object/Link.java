package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to represent the link of the content
 */
public class Link implements Parcelable {
    public static final Parcelable.Creator<Link> CREATOR = new Parcelable.Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
    // Constants
    private static final String REL_WEB = "aco:web";
    @SerializedName("rel")
    private String rel;
    @SerializedName("name")
    private String name;
    @SerializedName("href")
    private String href;

    /**
     * Returns the relationship of the link
     *
     * @return relationship
     */
    public String getRel() {
        return rel;
    }

    /**
     * Returns the name of the link
     *
     * @return name of the link
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the url of the link
     *
     * @return href of the link ... which is the URL !!!
     */
    public String getHref() {
        return href;
    }

    /**
     * Checks if the link is the main Web page for the entity
     *
     * @return TRUE if it is, else FALSE
     */
    public boolean isMainWebPage() {
        // Calling equals on the constant keeps this false when rel is null. Only the exact value
        // "aco:web" matches.
        return REL_WEB.equals(rel);
    }

    public Link() {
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
     * Write the values to the parcel
     *
     * @param dest  parcel in which the value should be written
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes rel, name, href in order. The Parcel constructor reads them back in the same
        // sequence.
        dest.writeString(this.rel);
        dest.writeString(this.name);
        dest.writeString(this.href);
    }

    /**
     * @param in parcel from which the values have to be read
     */
    protected Link(Parcel in) {
        this.rel = in.readString();
        this.name = in.readString();
        this.href = in.readString();
    }

    @Override
    public String toString() {
        // The text includes all three fields, including the full href.
        return "Link{" +
                "rel='" + rel + '\'' +
                ", name='" + name + '\'' +
                ", href='" + href + '\'' +
                '}';
    }
}

/*
 * Base model for items carrying links, media, a poster and a trailer, filled by Gson through the
 * serialized names and passed between components as a Parcelable. Media lookups narrow in stages:
 * getVideos keeps media of class "video", getVideosTrailers keeps those whose type code is 31003,
 * and getVideoTrailerWithImage keeps those with a non-empty thumbnail href. getFicheHeaderTrailer
 * builds on these stages to pick one header media, and subclasses extend the parcel layout after
 * this class's fields.
 */
package com.galbelix.homesdk.model.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.interfaces.Displayable;
import com.galbelix.homesdk.model.object.Link;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Poster;
import com.galbelix.homesdk.model.object.Trailer;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MainMediaProvider extends Displayable implements Parcelable {

    @SerializedName("link")
    private ArrayList<Link> link;

    @SerializedName("media")
    private ArrayList<Media> media;

    @SerializedName("poster")
    protected Poster poster;

    @SerializedName("trailer")
    private Trailer trailer;

    /**
     * The copy refers to the same link and media lists and the same poster and trailer objects, so
     * a list changed through one object is seen through the other.
     */
    public MainMediaProvider(MainMediaProvider mainMediaProvider) {
        link = mainMediaProvider.link;
        media = mainMediaProvider.media;
        trailer = mainMediaProvider.trailer;
        poster = mainMediaProvider.getPoster();
    }

    @Override
    public Poster getPoster() {
        return poster;
    }

    /**
     * Replaces the poster with a new one built from the url alone.
     */
    public void setPosterUrl(String posterUrl) {
        this.poster = new Poster(posterUrl);
    }

    protected void setPoster(Poster poster) {
        this.poster = poster;
    }

    public Trailer getTrailer() {
        return trailer;
    }

    public ArrayList<Link> getLink() {
        return link;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    /**
     * Later matches overwrite earlier ones, so this returns the href of the last link flagged as
     * the main web page, or an empty string when none is flagged or the list is empty.
     */
    public String getGalbelixWebPage() {
        List<Link> link = getLink();
        if (IterUtil.isEmpty(link)) {
            return "";
        }
        String galbelixWebPage = "";
        for (Link mainLink : link) {
            if (mainLink.isMainWebPage()) {
                galbelixWebPage = mainLink.getHref();
            }
        }

        return galbelixWebPage;
    }

    public MainMediaProvider() {
    }

    /**
     * Rebuilds media as a new list that holds only video trailers, so later lookups by code find
     * trailers only.
     */
    public void removeAllMediaExceptVideoTrailer() {
        media = new ArrayList<>(getVideosTrailers());
    }

    @Nullable
    public Media getMediaByCode(String code) {
        List<Media> media = getMedia();
        if (IterUtil.isEmpty(media)) {
            return null;
        }

        for (Media currentMedia : media) {
            if (code.equals(currentMedia.getCode())) {
                return currentMedia;
            }
        }
        return null;
    }

    public List<Media> getVideos() {
        List<Media> videos = new ArrayList<>();
        List<Media> media = getMedia();

        if (IterUtil.isEmpty(media)) {
            return videos;
        }

        for (Media currentMedia : media) {
            if ("video".equals(currentMedia.getClasse())) {
                videos.add(currentMedia);
            }
        }
        return videos;
    }

    public List<Media> getVideosTrailers() {
        List<Media> videosTrailers = new ArrayList<>();
        List<Media> videos = getVideos();

        for (Media media : videos) {
            // Media with no type are skipped instead of failing on getCode.
            if (media.getType() != null && "31003".equals(media.getType().getCode())) {
                videosTrailers.add(media);
            }
        }
        return videosTrailers;
    }

    public List<Media> getVideoTrailerWithImage() {
        List<Media> videoTrailerWithImage = new ArrayList<>();
        List<Media> trailers = getVideosTrailers();

        for (Media media : trailers) {
            if (media.getThumbnail() != null && !TextUtils.isEmpty(media.getThumbnail().getHref())) {
                videoTrailerWithImage.add(media);
            }
        }
        return videoTrailerWithImage;
    }

    /**
     * A non-empty trailer code decides alone: if no media has that code the result is null, even
     * when trailers with images exist, because the fallback to the first trailer with an image
     * runs only when the code is null or empty.
     */
    @Nullable
    public Media getFicheHeaderTrailer() {
        Media headerMedia = null;

        String trailerCode = getTrailer() != null ? getTrailer().getCode() : null;

        if (!TextUtils.isEmpty(trailerCode)) {
            headerMedia = getMediaByCode(trailerCode);
        } else {
            List<Media> videoTrailerWithImage = getVideoTrailerWithImage();

            if (!IterUtil.isEmpty(videoTrailerWithImage)) {
                headerMedia = videoTrailerWithImage.get(0);
            }
        }

        return headerMedia;
    }

    public void fillListObjectData(MediaProvider mediaProvider) {
        mediaProvider.setPoster(getPoster());
    }

    ///////////////////////
    // Parcelable Stuffs //
    ///////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order poster, links, media, trailer must match the Parcel constructor below; a
        // mismatch misreads every later field.
        dest.writeParcelable(this.poster, flags);
        dest.writeTypedList(this.link);
        dest.writeTypedList(this.media);
        dest.writeParcelable(this.trailer, flags);
    }

    protected MainMediaProvider(Parcel in) {
        this.poster = in.readParcelable(Poster.class.getClassLoader());
        this.link = in.createTypedArrayList(Link.CREATOR);
        this.media = in.createTypedArrayList(Media.CREATOR);
        this.trailer = in.readParcelable(Trailer.class.getClassLoader());
    }
}

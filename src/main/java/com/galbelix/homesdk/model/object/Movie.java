/*
 * Extends Production with movie data parsed by Gson: type, year, nationalities, release, runtime,
 * availability flags, physical release dates, certificate and next broadcast. Several constructors
 * build partial movies from a stored collection entry, a search result or an entity item, filling
 * the inherited code, title and poster, plus casting and product for entity items. Parcelling
 * first delegates to Production, then writes this class's fields in an order the Parcel
 * constructor repeats. The class can also produce a deeplink, a lighter list object or a stored
 * MovieCollectionProduction.
 */
package com.galbelix.homesdk.model.object;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.wishlist.model.MovieCollectionProduction;
import com.galbelix.homesdk.deeplink.DeeplinkBuilders;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.utils.DeeplinkAble;
import com.galbelix.homesdk.model.utils.IListable;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Locale;

/**
 * AlloCiné movie model
 */
public class Movie extends Production implements Parcelable, DeeplinkAble, IListable {

    @SerializedName("movieType")
    private MinimalEntity movieType;

    @SerializedName("keywords")
    private String keywords;

    @SerializedName("productionYear")
    private int productionYear;

    @SerializedName("nationality")
    private ArrayList<MinimalEntity> nationality;

    @SerializedName("release")
    private Release release;

    @SerializedName("runtime")
    private int runtime;

    @SerializedName("trailerEmbed")
    private String trailerEmbed;

    @SerializedName("hasVOD") private int hasVOD;
    @SerializedName("hasBluRay") private int hasBluRay;
    @SerializedName("hasDVD") private int hasDVD;
    @SerializedName("hasShowtime") private int hasShowtime;

    @SerializedName("dvdReleaseDate") private String dvdReleaseDate;
    @SerializedName("bluRayReleaseDate") private String bluRayReleaseDate;

    @SerializedName("movieCertificate") private MovieCertificate movieCertificate;

    @SerializedName("nextBroadcast") private BroadcastContainer nextBroadcast;

    /**
     * After super(other), copies every field by reference, so both movies share the same
     * nationality list, release, certificate and broadcast container; a change to one of these
     * shared objects shows in both.
     */
    public Movie(Movie other) {
        super(other);
        this.movieType = other.movieType;
        this.keywords = other.keywords;
        this.productionYear = other.productionYear;
        this.nationality = other.nationality;
        this.release = other.release;
        this.runtime = other.runtime;
        this.trailerEmbed = other.trailerEmbed;
        this.hasVOD = other.hasVOD;
        this.hasBluRay = other.hasBluRay;
        this.hasDVD = other.hasDVD;
        this.hasShowtime = other.hasShowtime;
        this.dvdReleaseDate = other.dvdReleaseDate;
        this.bluRayReleaseDate = other.bluRayReleaseDate;
        this.movieCertificate = other.movieCertificate;
        this.nextBroadcast = other.nextBroadcast;
    }

    /**
     * Builds a partial movie holding only code, title and poster; every movie-specific field keeps
     * its default of zero or null.
     */
    public Movie(MovieCollectionProduction movieCollection) {
        this.code = movieCollection.getCode();
        this.title = movieCollection.getTitle();
        this.poster = movieCollection.getPoster();
    }

    /**
     * The search result's id becomes the movie code, and its big poster value is wrapped in a new
     * Poster.
     */
    public Movie(ElasticResult elasticElement) {
        this.code = elasticElement.getId();
        this.title = elasticElement.getTitle();
        this.poster = new Poster(elasticElement.getBigPoster());
    }

    public Movie (EntityItem item) {
        // Returns at once for an item that is not a movie, leaving an object with only default
        // values instead of throwing.
        if (!item.isMovie()) return;

        this.code = item.getCode();
        this.title = item.getTitle();
        this.poster =  item.getPoster();

        // The casting is built as movie casting from the item's responsible value.
        this.castingShort = new CastingShort(ProductionType.MOVIE,item.getResponsible());

        // Creates a one-element product list built from the item's base price and video format.
        product = new ArrayList<>(1);
        product.add(new Product(item.getBasePrice(), item.getVideoFormat()));
    }

    /**
     * Returns a Movie object with less information
     *
     * @return movie object with less information
     */
    public Movie toMovieListObject() {
        // Starts from an empty movie and lets the inherited fillListObjectData copy the list data
        // into it; any field not copied there stays at its default.
        Movie movie = new Movie();
        fillListObjectData(movie);
        return movie;
    }

    public MinimalEntity getMovieType() {
        return movieType;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public ArrayList<MinimalEntity> getNationality() {
        return nationality;
    }

    public Release getRelease() {
        return release;
    }

    public int getRuntime() {
        return runtime;
    }

    /**
     * Return the runtime formatted as a String
     * Format : 00h00min
     *
     * @return Runtime of the movie
     */
    public String getFormattedRuntime() {
        // Runtime is taken as seconds: 7380 gives 7380 / 3600 = 2 hours and (7380 % 3600) / 60 = 3
        // minutes, formatted as 02h03min. Leftover seconds are dropped.
        int hours   = runtime / 3600;
        int minutes = (runtime % 3600) / 60;
        // Pads both parts to two digits using the default locale, so a runtime of 0 gives
        // 00h00min.
        return String.format(Locale.getDefault(),"%02dh%02dmin", hours, minutes);
    }

    @Override
    public CastingShort getCastingShort() {
        return castingShort;
    }

    @Override
    public MovieCollectionProduction toStoredProduction() {
        // Converts to the stored collection form, the counterpart of the MovieCollectionProduction
        // constructor above.
        return new MovieCollectionProduction(this);
    }

    public String getTrailerEmbed() {
        return trailerEmbed;
    }

    public int getHasVOD() {
        return hasVOD;
    }

    public int getHasBluRay() {
        return hasBluRay;
    }

    public int getHasDVD() {
        return hasDVD;
    }

    public int getHasShowtime() {
        return hasShowtime;
    }

    public String getDvdReleaseDate() {
        return dvdReleaseDate;
    }

    public String getBluRayReleaseDate() {
        return bluRayReleaseDate;
    }

    public MovieCertificate getMovieCertificate() {
        return movieCertificate;
    }

    /**
     * Returns true if the movie does have a certificate
     *
     * @return True if the movie does have a certificate
     */
    public boolean hasCertificate() {
        // Any level can be missing, so the movie certificate, its inner entity and that entity's
        // value are checked in turn; an empty value counts as no certificate.
        return getMovieCertificate() != null
                && getMovieCertificate().getCertificate() != null
                && !TextUtils.isEmpty(getMovieCertificate().getCertificate().getValue());
    }

    /**
     * Return next broadcast unpacking the container
     * @return {@link Broadcast} next broadcast or null
     */
    @Nullable
    public Broadcast getNextBroadcast() {
        // Gson fills the container, but callers get only the inner Broadcast, or null when the
        // container is missing.
        return nextBroadcast != null ? nextBroadcast.getBroadcast() : null;
    }

    @Override
    public String toString() {
        return "Movie{" +
                "code='" + code + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public Movie() {
    }

    // =============================================================================================
    // parcelable
    // =============================================================================================

    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) { return new Movie(in); }

        @Override
        public Movie[] newArray(int size) { return new Movie[size]; }
    };

    public int describeContents() { return 0; }

    /**
     * Production's fields are written first, then this class's fields in the order Movie(Parcel)
     * reads them after super(in). The two lists must stay aligned.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.movieType, 0);
        dest.writeString(this.keywords);
        dest.writeInt(this.productionYear);
        dest.writeTypedList(this.nationality);
        dest.writeParcelable(this.release, 0);
        dest.writeInt(this.runtime);
        // castingShort is written here, between runtime and trailerEmbed, and Movie(Parcel) reads
        // it at the same position.
        dest.writeParcelable(this.castingShort, 0);
        dest.writeString(this.trailerEmbed);
        dest.writeInt(this.hasVOD);
        dest.writeInt(this.hasBluRay);
        dest.writeInt(this.hasDVD);
        dest.writeInt(this.hasShowtime);
        dest.writeString(this.dvdReleaseDate);
        dest.writeString(this.bluRayReleaseDate);
        dest.writeParcelable(this.movieCertificate, 0);
        // Only the inner Broadcast is parcelled, not its container; a null container is written as
        // a null parcelable.
        Broadcast nextBroadcast = this.nextBroadcast != null ? this.nextBroadcast.getBroadcast() : null;
        dest.writeParcelable(nextBroadcast, 0);
    }

    protected Movie(Parcel in) {
        super(in);
        this.movieType = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.keywords = in.readString();
        this.productionYear = in.readInt();
        this.nationality = in.createTypedArrayList(MinimalEntity.CREATOR);
        this.release = in.readParcelable(Release.class.getClassLoader());
        this.runtime = in.readInt();
        this.castingShort = in.readParcelable(CastingShort.class.getClassLoader());
        this.trailerEmbed = in.readString();
        this.hasVOD = in.readInt();
        this.hasBluRay = in.readInt();
        this.hasDVD = in.readInt();
        this.hasShowtime = in.readInt();
        this.dvdReleaseDate = in.readString();
        this.bluRayReleaseDate = in.readString();
        this.movieCertificate = in.readParcelable(MovieCertificate.class.getClassLoader());
        // Rewraps the broadcast in a new container on read, and leaves nextBroadcast null when
        // none was written, so getNextBroadcast gives the same result after a round trip.
        final Broadcast nextBroadcast = in.readParcelable(Broadcast.class.getClassLoader());
        if (nextBroadcast != null) {
            this.nextBroadcast = new BroadcastContainer(nextBroadcast);
        }
    }

    @Override
    public Uri getGalbelixDeeplink() {
        // Delegates URI building to the GALBELIX deeplink builder, passing this movie.
        return DeeplinkBuilders.GALBELIX.buildMovieDeeplink(this);
    }
}

/*
 * Holds per-user counters received as JSON, one int per key named in the annotations, and exposes
 * each one through a read-only getter. No public constructor sets them, so the values come either
 * from JSON mapping or from a Parcel. writeToParcel and the Parcel constructor move all 37 ints in
 * one fixed sequence. The two lists must stay in the same order, since a Parcel carries no field
 * names.
 */
package com.galbelix.homesdk.model.object.myallocine.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Statistics implements Parcelable {

    /**
     * coachCount and friendCount are the first two ints in the parcel layout. Adding a counter
     * means adding a field, a read and a write at the same position in both lists.
     */
    @SerializedName("coachCount")
    private int coachCount;

    @SerializedName("friendCount")
    private int friendCount;

    /**
     * The movie counters come next, in the order favorite, not interested, rating, review and want
     * to see. Series and TV shows reuse these kinds at show, season and episode level, but only
     * the show level has every kind, and TV shows have no favorite count.
     */
    @SerializedName("movieFavoriteCount")
    private int movieFavoriteCount;

    @SerializedName("movieNotInterestedCount")
    private int movieNotInterestedCount;

    @SerializedName("movieRatingCount")
    private int movieRatingCount;

    @SerializedName("movieReviewCount")
    private int movieReviewCount;

    @SerializedName("movieWantToSeeCount")
    private int movieWantToSeeCount;

    @SerializedName("personFavoriteCount")
    private int personFavoriteCount;

    /**
     * reviewCount sits between the person counter and the series counters, so it takes the ninth
     * of the 37 parcel slots.
     */
    @SerializedName("reviewCount")
    private int reviewCount;

    /**
     * Series counters fill slots 10 through 22. They start with four episode counters, then the
     * show-level favorite, not-interested, rating and review counts, then four season counters,
     * and end with seriesWantToSeeCount.
     */
    @SerializedName("seriesEpisodeNotInterestedCount")
    private int seriesEpisodeNotInterestedCount;

    @SerializedName("seriesEpisodeRatingCount")
    private int seriesEpisodeRatingCount;

    @SerializedName("seriesEpisodeReviewCount")
    private int seriesEpisodeReviewCount;

    @SerializedName("seriesEpisodeWantToSeeCount")
    private int seriesEpisodeWantToSeeCount;

    @SerializedName("seriesFavoriteCount")
    private int seriesFavoriteCount;

    @SerializedName("seriesNotInterestedCount")
    private int seriesNotInterestedCount;

    @SerializedName("seriesRatingCount")
    private int seriesRatingCount;

    @SerializedName("seriesReviewCount")
    private int seriesReviewCount;

    @SerializedName("seriesSeasonNotInterestedCount")
    private int seriesSeasonNotInterestedCount;

    @SerializedName("seriesSeasonRatingCount")
    private int seriesSeasonRatingCount;

    @SerializedName("seriesSeasonReviewCount")
    private int seriesSeasonReviewCount;

    @SerializedName("seriesSeasonWantToSeeCount")
    private int seriesSeasonWantToSeeCount;

    @SerializedName("seriesWantToSeeCount")
    private int seriesWantToSeeCount;

    /**
     * theaterFavoriteCount and the two TV channel counters fill slots 23 to 25.
     */
    @SerializedName("theaterFavoriteCount")
    private int theaterFavoriteCount;

    @SerializedName("tvChannelFavoriteCount")
    private int tvChannelFavoriteCount;

    @SerializedName("tvChannelReviewCount")
    private int tvChannelReviewCount;

    /**
     * TV show counters fill the last twelve slots, 26 through 37. Like the series block, they run
     * from four episode counters to the show-level not-interested, rating and review counts, then
     * four season counters, and end with the show-level want-to-see count.
     */
    @SerializedName("tvShowEpisodeNotInterestedCount")
    private int tvShowEpisodeNotInterestedCount;

    @SerializedName("tvShowEpisodeRatingCount")
    private int tvShowEpisodeRatingCount;

    @SerializedName("tvShowEpisodeReviewCount")
    private int tvShowEpisodeReviewCount;

    @SerializedName("tvShowEpisodeWantToSeeCount")
    private int tvShowEpisodeWantToSeeCount;

    @SerializedName("tvShowNotInterestedCount")
    private int tvShowNotInterestedCount;

    @SerializedName("tvShowRatingCount")
    private int tvShowRatingCount;

    @SerializedName("tvShowReviewCount")
    private int tvShowReviewCount;

    @SerializedName("tvShowSeasonNotInterestedCount")
    private int tvShowSeasonNotInterestedCount;

    @SerializedName("tvShowSeasonRatingCount")
    private int tvShowSeasonRatingCount;

    @SerializedName("tvShowSeasonReviewCount")
    private int tvShowSeasonReviewCount;

    @SerializedName("tvShowSeasonWantToSeeCount")
    private int tvShowSeasonWantToSeeCount;

    @SerializedName("tvShowWantToSeeCount")
    private int tvShowWantToSeeCount;

    /**
     * Reads the 37 ints back in exactly the order writeToParcel wrote them. Each readInt takes the
     * next four bytes, so one skipped or swapped line moves every later counter into the wrong
     * field without any error.
     */
    protected Statistics(Parcel in) {
        coachCount = in.readInt();
        friendCount = in.readInt();
        movieFavoriteCount = in.readInt();
        movieNotInterestedCount = in.readInt();
        movieRatingCount = in.readInt();
        movieReviewCount = in.readInt();
        movieWantToSeeCount = in.readInt();
        personFavoriteCount = in.readInt();
        reviewCount = in.readInt();
        seriesEpisodeNotInterestedCount = in.readInt();
        seriesEpisodeRatingCount = in.readInt();
        seriesEpisodeReviewCount = in.readInt();
        seriesEpisodeWantToSeeCount = in.readInt();
        seriesFavoriteCount = in.readInt();
        seriesNotInterestedCount = in.readInt();
        seriesRatingCount = in.readInt();
        seriesReviewCount = in.readInt();
        seriesSeasonNotInterestedCount = in.readInt();
        seriesSeasonRatingCount = in.readInt();
        seriesSeasonReviewCount = in.readInt();
        seriesSeasonWantToSeeCount = in.readInt();
        seriesWantToSeeCount = in.readInt();
        theaterFavoriteCount = in.readInt();
        tvChannelFavoriteCount = in.readInt();
        tvChannelReviewCount = in.readInt();
        tvShowEpisodeNotInterestedCount = in.readInt();
        tvShowEpisodeRatingCount = in.readInt();
        tvShowEpisodeReviewCount = in.readInt();
        tvShowEpisodeWantToSeeCount = in.readInt();
        tvShowNotInterestedCount = in.readInt();
        tvShowRatingCount = in.readInt();
        tvShowReviewCount = in.readInt();
        tvShowSeasonNotInterestedCount = in.readInt();
        tvShowSeasonRatingCount = in.readInt();
        tvShowSeasonReviewCount = in.readInt();
        tvShowSeasonWantToSeeCount = in.readInt();
        tvShowWantToSeeCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild a Statistics from a Parcel, for example when
     * User reads its nested statistics. newArray supplies typed arrays for parceled lists.
     */
    public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };

    /**
     * Each getter returns its stored counter unchanged. A key missing from the JSON leaves its int
     * at the default 0, so a 0 cannot tell an empty count from an absent one.
     */
    public int getCoachCount() {
        return coachCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getMovieFavoriteCount() {
        return movieFavoriteCount;
    }

    public int getMovieNotInterestedCount() {
        return movieNotInterestedCount;
    }

    public int getMovieRatingCount() {
        return movieRatingCount;
    }

    public int getMovieReviewCount() {
        return movieReviewCount;
    }

    public int getMovieWantToSeeCount() {
        return movieWantToSeeCount;
    }

    public int getPersonFavoriteCount() {
        return personFavoriteCount;
    }

    /**
     * getReviewCount returns the top-level reviewCount. It is a separate value from the movie,
     * series, TV channel and TV show review counters, and nothing here sums them.
     */
    public int getReviewCount() {
        return reviewCount;
    }

    public int getSeriesEpisodeNotInterestedCount() {
        return seriesEpisodeNotInterestedCount;
    }

    public int getSeriesEpisodeRatingCount() {
        return seriesEpisodeRatingCount;
    }

    public int getSeriesEpisodeReviewCount() {
        return seriesEpisodeReviewCount;
    }

    public int getSeriesEpisodeWantToSeeCount() {
        return seriesEpisodeWantToSeeCount;
    }

    public int getSeriesFavoriteCount() {
        return seriesFavoriteCount;
    }

    public int getSeriesNotInterestedCount() {
        return seriesNotInterestedCount;
    }

    public int getSeriesRatingCount() {
        return seriesRatingCount;
    }

    public int getSeriesReviewCount() {
        return seriesReviewCount;
    }

    public int getSeriesSeasonNotInterestedCount() {
        return seriesSeasonNotInterestedCount;
    }

    public int getSeriesSeasonRatingCount() {
        return seriesSeasonRatingCount;
    }

    public int getSeriesSeasonReviewCount() {
        return seriesSeasonReviewCount;
    }

    public int getSeriesSeasonWantToSeeCount() {
        return seriesSeasonWantToSeeCount;
    }

    public int getSeriesWantToSeeCount() {
        return seriesWantToSeeCount;
    }

    public int getTheaterFavoriteCount() {
        return theaterFavoriteCount;
    }

    public int getTvChannelFavoriteCount() {
        return tvChannelFavoriteCount;
    }

    public int getTvChannelReviewCount() {
        return tvChannelReviewCount;
    }

    public int getTvShowEpisodeNotInterestedCount() {
        return tvShowEpisodeNotInterestedCount;
    }

    public int getTvShowEpisodeRatingCount() {
        return tvShowEpisodeRatingCount;
    }

    public int getTvShowEpisodeReviewCount() {
        return tvShowEpisodeReviewCount;
    }

    public int getTvShowEpisodeWantToSeeCount() {
        return tvShowEpisodeWantToSeeCount;
    }

    public int getTvShowNotInterestedCount() {
        return tvShowNotInterestedCount;
    }

    public int getTvShowRatingCount() {
        return tvShowRatingCount;
    }

    public int getTvShowReviewCount() {
        return tvShowReviewCount;
    }

    public int getTvShowSeasonNotInterestedCount() {
        return tvShowSeasonNotInterestedCount;
    }

    public int getTvShowSeasonRatingCount() {
        return tvShowSeasonRatingCount;
    }

    public int getTvShowSeasonReviewCount() {
        return tvShowSeasonReviewCount;
    }

    public int getTvShowSeasonWantToSeeCount() {
        return tvShowSeasonWantToSeeCount;
    }

    public int getTvShowWantToSeeCount() {
        return tvShowWantToSeeCount;
    }

    /**
     * Writes all 37 counters as four-byte ints, 148 bytes of payload, in the same order the Parcel
     * constructor reads them. The flags argument is not used because every field is a primitive.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coachCount);
        dest.writeInt(friendCount);
        dest.writeInt(movieFavoriteCount);
        dest.writeInt(movieNotInterestedCount);
        dest.writeInt(movieRatingCount);
        dest.writeInt(movieReviewCount);
        dest.writeInt(movieWantToSeeCount);
        dest.writeInt(personFavoriteCount);
        dest.writeInt(reviewCount);
        dest.writeInt(seriesEpisodeNotInterestedCount);
        dest.writeInt(seriesEpisodeRatingCount);
        dest.writeInt(seriesEpisodeReviewCount);
        dest.writeInt(seriesEpisodeWantToSeeCount);
        dest.writeInt(seriesFavoriteCount);
        dest.writeInt(seriesNotInterestedCount);
        dest.writeInt(seriesRatingCount);
        dest.writeInt(seriesReviewCount);
        dest.writeInt(seriesSeasonNotInterestedCount);
        dest.writeInt(seriesSeasonRatingCount);
        dest.writeInt(seriesSeasonReviewCount);
        dest.writeInt(seriesSeasonWantToSeeCount);
        dest.writeInt(seriesWantToSeeCount);
        dest.writeInt(theaterFavoriteCount);
        dest.writeInt(tvChannelFavoriteCount);
        dest.writeInt(tvChannelReviewCount);
        dest.writeInt(tvShowEpisodeNotInterestedCount);
        dest.writeInt(tvShowEpisodeRatingCount);
        dest.writeInt(tvShowEpisodeReviewCount);
        dest.writeInt(tvShowEpisodeWantToSeeCount);
        dest.writeInt(tvShowNotInterestedCount);
        dest.writeInt(tvShowRatingCount);
        dest.writeInt(tvShowReviewCount);
        dest.writeInt(tvShowSeasonNotInterestedCount);
        dest.writeInt(tvShowSeasonRatingCount);
        dest.writeInt(tvShowSeasonReviewCount);
        dest.writeInt(tvShowSeasonWantToSeeCount);
        dest.writeInt(tvShowWantToSeeCount);
    }

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

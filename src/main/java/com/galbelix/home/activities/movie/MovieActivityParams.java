/*
 * Parcelable launch arguments for a movie page: either a Movie object or only its code. getCode
 * answers from whichever is present.
 */
package com.galbelix.home.activities.movie;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbelix.home.model.ActivityParams;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;

public class MovieActivityParams extends ActivityParams implements Parcelable {

	private Movie mMovie;
	private String mMovieCode;

	/**
	 * Each constructor sets one source and leaves the other null.
	 */
	public MovieActivityParams(final Movie pMovie) {
		mMovie = pMovie;
	}

	public MovieActivityParams(final String pMovieCode) {
		mMovieCode = pMovieCode;
	}

	public Movie getMovie() {
		return mMovie;
	}

	public String getMovieCode() {
		return mMovieCode;
	}

	public boolean isMovieObjectAvailable() {
		return mMovie != null;
	}

	public static MovieActivityParams from(final BundleManager pBundleManager) {
		// Prefers the Movie extra over the code. With neither present it returns null.
		return pBundleManager.extractMovie() != null ? new MovieActivityParams(pBundleManager.extractMovie()) : pBundleManager.extractMovieCode() != null ? new MovieActivityParams(pBundleManager.extractMovieCode()) : null;
	}

	/**
	 * The object's code wins over mMovieCode when both exist.
	 */
	public String getCode() {
		if (isMovieObjectAvailable()) {
			return mMovie.getCode();
		} else {
			return mMovieCode;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Writes the superclass fields first, then the movie, then the code. The parcel
		// constructor must read them back in that same order.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.mMovie, 0);
		dest.writeString(this.mMovieCode);
	}

	protected MovieActivityParams(final Parcel in) {
		super(in);
		// Movie's class loader is needed to recreate the nested parcelable.
		this.mMovie = in.readParcelable(Movie.class.getClassLoader());
		this.mMovieCode = in.readString();
	}

	public static final Parcelable.Creator<MovieActivityParams> CREATOR = new Parcelable.Creator<MovieActivityParams>() {
		public MovieActivityParams createFromParcel(final Parcel source) {return new MovieActivityParams(source);}

		public MovieActivityParams[] newArray(final int size) {return new MovieActivityParams[size];}
	};
}

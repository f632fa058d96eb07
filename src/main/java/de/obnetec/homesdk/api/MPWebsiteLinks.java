package de.obnetec.homesdk.api;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

/**
 * Represent all the URLs that we can create to the website from a production object.
 */
public class MPWebsiteLinks {
    /**
     * Every link starts from this base, and appendPath adds each segment percent-encoded after it.
     */
    private static final Uri WEBSITE_URI = Uri.parse("http://www.films.example");
    /**
     * Unlike WEBSITE_URI, nothing in this class reads this string constant.
     */
    private static final String BASE_URL = "http://www.films.example";
    private static final String PATH_MOVIES = "movies";
    /**
     * The site path for series is the singular "serie", while movies and people use plural paths.
     */
    private static final String PATH_SERIES = "serie";
    private static final String PATH_PEOPLE = "people";

    private static Uri.Builder newWebsiteUriBuilder() {
        return WEBSITE_URI.buildUpon();
    }

    /**
     * Creates a link to a {@link Movie} on the website.
     *
     * @param movie the {@link Movie} to link to
     * @return a {@link Uri} which can be used to open the browser to a movie detail page
     */
    @Nullable
    public static Uri getMovieLink(Movie movie) {
        // A null production gives a null link rather than a bare website link, so callers must
        // check the result.
        if (movie == null) return null;
        return newWebsiteUriBuilder().appendPath(PATH_MOVIES).appendPath(movie.getCode()).build();
    }

    /**
     * Creates a link to a {@link Serie} on the website.
     *
     * @param serie the {@link Serie} to link to
     * @return a {@link Uri} which can be used to open the browser to a serie detail page
     */
    @Nullable
    public static Uri getSeriesLink(Serie serie) {
        if (serie == null) return null;
        return newWebsiteUriBuilder().appendPath(PATH_SERIES).appendPath(serie.getCode()).build();
    }

    /**
     * Creates a link for a {@link Season} on the website. Will always link to the parent {@link Serie}.
     *
     * @param season the {@link Season} to link to
     * @return a {@link Uri} which can be used to open the browser to a serie detail page
     */
    @Nullable
    public static Uri getSeasonLink(Season season) {
        // A season with no parent series gets no link, because the site has no season page to
        // point to.
        if (season == null || season.getParentSeries() == null) return null;
        // String.valueOf turns a null parent code into the text "null" in the path, whereas
        // getMovieLink and the others pass their code to appendPath as it is.
        return newWebsiteUriBuilder().appendPath(PATH_SERIES).appendPath(String.valueOf(season.getParentSeries().getCode())).build();
    }

    /**
     * Creates a link to a {@link Person} on the website
     *
     * @param person the person to link to
     * @return a {@link Uri} that can be opened using an in-app browser or any other browser on the
     * device.
     */
    @Nullable
    public static Uri getPersonLink(Person person) {
        if (person == null) return null;
        return newWebsiteUriBuilder().appendPath(PATH_PEOPLE).appendPath(person.getCode()).build();
    }
}

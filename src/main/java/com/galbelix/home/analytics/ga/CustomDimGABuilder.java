/*
 * Collects Google Analytics custom dimension values into one SparseArray, keyed by slot number,
 * which every method fills and build() hands out. Each public method reads fields of a catalog
 * object, term, query or flag, stores them under fixed slots through put, and returns the same
 * builder, so calls chain in any order. A later write to a slot replaces the earlier one. A null
 * value is skipped and leaves whatever the slot already held.
 */
package com.galbelix.home.analytics.ga;

import android.content.Context;
import android.util.SparseArray;

import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.object.Episode;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.object.Term;

/**
 * Builds the GA custom dimensions of a hit: each buildN fills slot N, the named builders fill the slots of an
 * object; {@link #build()} gives them to GABuilder.customDimens.
 */
public class CustomDimGABuilder {

    /**
     * Maps slot number to value. One array lives for the whole builder and build() returns it
     * directly, so dimensions added after build() still appear in the array it returned.
     */
    private final SparseArray<String> mCustomDimens = new SparseArray<>();

    /**
     * Skipping null means a missing field leaves the slot unset or keeps an earlier value.
     * SparseArray.put replaces any value already stored at that index.
     */
    private CustomDimGABuilder put(int index, String value) {
        if (value != null) {
            mCustomDimens.put(index, value);
        }
        return this;
    }

    public CustomDimGABuilder build1(Movie movie) {
        return put(1, movie.getTitle());
    }

    public CustomDimGABuilder build2(Movie movie) {
        return put(2, movie.getCode());
    }

    public CustomDimGABuilder buildShortMovie(Movie movie) {
        return build1(movie).build2(movie);
    }

    public CustomDimGABuilder buildMovie(Movie movie) {
        // Slot 3 holds the kind of production: "movie" here and "tvseries" in buildSerie.
        // Whichever of the two is called last decides it.
        return buildShortMovie(movie).put(3, "movie");
    }

    public CustomDimGABuilder buildSerie(Serie serie) {
        // Series use their own slots 4 and 5 for title and code, while movies use slots 1 and 2,
        // so one builder can carry both a movie and a series.
        return put(4, serie.getTitle()).put(5, serie.getCode()).put(3, "tvseries");
    }

    public CustomDimGABuilder buildSeason(Context context, Serie serie, Season season) {
        return buildSerie(serie).put(6, String.valueOf(season.getSeasonNumber()));
    }

    public CustomDimGABuilder buildProduction(Production production) {
        // Any other Production subtype adds nothing and returns the builder unchanged.
        if (production instanceof Movie) {
            return buildMovie((Movie) production);
        }
        if (production instanceof Serie) {
            return buildSerie((Serie) production);
        }
        return this;
    }

    public CustomDimGABuilder buildStar(Person person) {
        return put(7, person.getFullName()).put(8, person.getCode());
    }

    public CustomDimGABuilder build10(String query) {
        return put(10, query);
    }

    public CustomDimGABuilder build12(Term term) {
        return put(12, term.getValue());
    }

    public CustomDimGABuilder build15(Term term) {
        return put(15, term.getValue());
    }

    public CustomDimGABuilder build18(Context context, Serie serie, int seasonNumber, int episodeNumber) {
        // The concatenation is never null, so slot 18 is always set. For example, title "T",
        // season 2 and episode 5 give "T S2E5".
        return put(18, serie.getTitle() + " S" + seasonNumber + "E" + episodeNumber);
    }

    public CustomDimGABuilder build19(Episode episode) {
        return put(19, episode.getTitle());
    }

    public CustomDimGABuilder build26(Catalog catalog) {
        return put(26, catalog.getName());
    }

    public CustomDimGABuilder build31(Term term) {
        return put(31, term.getValue());
    }

    public CustomDimGABuilder build32(Term term) {
        return put(32, term.getValue());
    }

    public CustomDimGABuilder build33(Term term) {
        return put(33, term.getValue());
    }

    public CustomDimGABuilder build34(Term term) {
        return put(34, term.getValue());
    }

    public CustomDimGABuilder build38() {
        // A constant "1" marks the hit, so this slot is either "1" or absent.
        return put(38, "1");
    }

    public CustomDimGABuilder build39(FavoriteListParams params) {
        return put(39, params.getTitle());
    }

    public CustomDimGABuilder build41(Term term) {
        return put(41, term.getValue());
    }

    public SparseArray<String> build() {
        return mCustomDimens;
    }
}

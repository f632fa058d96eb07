/*
 * Maps list activities to keyword strings and back, so a saved favorite can record the screen it
 * came from and later reopen a screen of the right kind. Each constant has one target class and a
 * set of source classes. getKeywordFrom searches the sources for a class, and getClass finds the
 * target for a keyword. The keywords, not the constant names, are what FavoriteListParams keeps in
 * activityKeyword.
 */
package com.galbelix.home.model;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.browse.GenderBrowseListingActivity;
import com.galbelix.home.activities.browse.MapsActivity;
import com.galbelix.home.activities.browse.OrderedProductionByFilterActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.activities.movie.LatestMovieActivity;
import com.galbelix.home.activities.movie.LatestMovieByCatalogActivity;
import com.galbelix.home.activities.movie.PopularMovieByCatalogActivity;
import com.galbelix.home.activities.replay.ReplayActivity;
import com.galbelix.home.activities.serie.NewSerieActivity;
import com.galbelix.home.activities.serie.NewSerieByCatalogActivity;
import com.galbelix.home.activities.serie.PopularSerieByCatalogActivity;
import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.activities.tv.TvActivity;
import com.gardenor.util.collection.IterUtil;

import de.obnetec.home.activities.media.MPAmbianceOrderedProductionByTermActivity;
import de.obnetec.home.activities.production.MPLatestProductionsByCatalogActivity;

public enum FavoriteListActivityMatcher {
    LATEST_CATALOG_MOVIE("LATEST_CATALOG_MOVIE", LatestMovieByCatalogActivity.class),
    BEST_CATALOG_MOVIE("BEST_CATALOG_MOVIE", PopularMovieByCatalogActivity.class),
    LATEST_CATALOG_SERIE("LATEST_CATALOG_SERIE", PopularSerieByCatalogActivity.class),
    BEST_CATALOG_SERIE("BEST_CATALOG_SERIE", NewSerieByCatalogActivity.class),

    /**
     * This keyword differs from the constant name; lookups use only the keyword string.
     */
    STAR("PERSON", StarActivity.class),

    LATEST_MOVIE("LATEST_MOVIE", LatestMovieActivity.class),
    NEW_SERIE("NEW_SERIE", NewSerieActivity.class),
    KIDS("KIDS", OrderedProductionByFilterActivity.class),
    REPLAY("REPLAY", ReplayActivity.class),

    TV("TV", TvActivity.class),

    /**
     * Explicit source classes do not include the target automatically, so
     * OrderedProductionByTermActivity is listed again. A favorite saved from
     * PeriodBrowseListingActivity gets TERM_PRODUCTION and reopens in
     * OrderedProductionByTermActivity.
     */
    TERM_PRODUCTION("TERM_PRODUCTION", OrderedProductionByTermActivity.class,
            OrderedProductionByTermActivity.class,
            PeriodBrowseListingActivity.class,
            MapsActivity.class,
            GenderBrowseListingActivity.class
    ),

    // Obnetec-specific extensions
    MP_AMBIANCE_PRODUCTION("MP_AMBIANCE_PRODUCTION", MPAmbianceOrderedProductionByTermActivity.class),
    MP_LATEST_CATALOG_ITEMS("MP_LATEST_CATALOG_ITEMS", MPLatestProductionsByCatalogActivity.class);


    String keyword;
    Class toClass;
    Class[] fromClasses;

    FavoriteListActivityMatcher(String keyword, Class toClass) {
        this.keyword = keyword;
        this.toClass = toClass;
        // A single-class constant uses its target as its only source.
        fromClasses = new Class[] {toClass};
    }

    FavoriteListActivityMatcher(String keyword, Class toClass, Class... fromClasses) {
        this.keyword = keyword;
        this.toClass = toClass;
        this.fromClasses = fromClasses;
    }

    public String getKeywordFrom() {
        return keyword;
    }

    @Nullable
    public static String getKeywordFrom(Activity activity) {
        return getKeywordFrom(activity.getClass());
    }

    /**
     * Scans constants in declaration order and returns the first whose sources contain the class,
     * or null if none do. FavoriteListParams.isIncomplete treats that null as a screen that cannot
     * be saved.
     */
    @Nullable
    public static String getKeywordFrom(Class activityClass) {
        for(FavoriteListActivityMatcher favoriteListActivityMatcher : FavoriteListActivityMatcher.values()) {
            if (IterUtil.contains(favoriteListActivityMatcher.fromClasses, activityClass)) {
                return favoriteListActivityMatcher.keyword;
            }
        }
        return null;
    }

    /**
     * Matches the keyword exactly and case-sensitively; a null or unknown keyword returns null.
     */
    @Nullable
    public static Class getClass(String keyword) {
        for(FavoriteListActivityMatcher favoriteListActivityMatcher : FavoriteListActivityMatcher.values()) {
            if (favoriteListActivityMatcher.keyword.equals(keyword)) {
                return favoriteListActivityMatcher.toClass;
            }
        }
        return null;
    }

}

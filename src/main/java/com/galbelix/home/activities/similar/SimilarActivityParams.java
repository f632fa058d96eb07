/*
 * Holds the starting point of a similar-titles search and is handed to the fragments of the
 * similar screens. Each constructor fills only one of the two fields. The fromMovie and fromSerie
 * factories choose between them from the launch bundle, and they prefer the full object over the
 * code.
 */
package com.galbelix.home.activities.similar;

import androidx.annotation.Nullable;

import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;

/**
 * The production a similar search starts from: either the full object or only its code; getCode
 * prefers the object when present.
 */
public class SimilarActivityParams<T extends Production> {

    /**
     * Set only by the object constructor; null when the params were built from a code.
     */
    private T mProduction;
    private String mProductionCode;

    public SimilarActivityParams(String productionCode) {
        mProductionCode = productionCode;
    }

    public SimilarActivityParams(T production) {
        mProduction = production;
    }

    public static SimilarActivityParams<Movie> fromMovie(BundleManager bundleManager) {
        Movie movie = bundleManager.extractMovie();
        // When the bundle holds no movie, this falls back to the code. If the code is missing too,
        // getCode returns null.
        return movie != null ? new SimilarActivityParams<>(movie) : new SimilarActivityParams<Movie>(bundleManager.extractMovieCode());
    }

    public static SimilarActivityParams<Serie> fromSerie(BundleManager bundleManager) {
        Serie serie = bundleManager.extractSerie();
        // Same choice as fromMovie, for a serie and its code.
        return serie != null ? new SimilarActivityParams<>(serie) : new SimilarActivityParams<Serie>(bundleManager.extractSerieCode());
    }

    public boolean isProductionObjectAvailable() {
        return mProduction != null;
    }

    @Nullable
    public T getMedia() {
        return mProduction;
    }

    /**
     * The code given when no object was, null otherwise.
     */
    @Nullable
    public String getProductionCode() {
        return mProductionCode;
    }

    public String getCode() {
        // Example: built from a serie whose code is S, getProductionCode returns null while
        // getCode returns S. Built from the code C, both return C.
        return isProductionObjectAvailable() ? mProduction.getCode() : mProductionCode;
    }
}

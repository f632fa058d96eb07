/*
 * Names the kinds of favorite lists and converts them to and from ProductionType. JSON uses the
 * SerializedName values, so renaming a constant keeps its serialized form.
 */
package com.galbelix.home.model;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.utils.ProductionType;
import com.google.gson.annotations.SerializedName;

public enum FavoriteListType {
    @SerializedName("Movies")
    MOVIES,
    @SerializedName("Series")
    SERIES,
    @SerializedName("Productions")
    PRODUCTIONS,
    @SerializedName("TV_Movies")
    TV_MOVIES,
    @SerializedName("TV_Series")
    TV_SERIES;

    public static @Nullable FavoriteListType fromProductionType(ProductionType productionType) {
        if (ProductionType.MOVIE.equals(productionType)) {
            return MOVIES;
        } else if (ProductionType.SERIES.equals(productionType)) {
            return SERIES;
        } else {
            return null;
        }
    }

    /**
     * Folds the TV kinds into MOVIE and SERIES, so a round trip loses information: TV_MOVIES gives
     * MOVIE, which fromProductionType turns into MOVIES. PRODUCTIONS gives null.
     */
    public @Nullable ProductionType toProductionType() {
        if (MOVIES.equals(this)) {
            return ProductionType.MOVIE;
        } else if (SERIES.equals(this)) {
            return ProductionType.SERIES;
        } else if (TV_MOVIES.equals(this)) {
            return ProductionType.MOVIE;
        } else if (TV_SERIES.equals(this)) {
            return ProductionType.SERIES;
        } else {
            return null;
        }
    }
}

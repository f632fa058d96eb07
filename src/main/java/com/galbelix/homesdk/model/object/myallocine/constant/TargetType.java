/*
 * Maps productions to the two API target kinds and back. Each kind carries a plural type value and
 * a singular key prefix. The prefix joins a production code into target keys such as "movie_1234",
 * and fromTargetKey recognises that key by the same prefix.
 */
package com.galbelix.homesdk.model.object.myallocine.constant;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;

public enum TargetType {
    MOVIE("movies", "movie"),
    SERIES("series", "series");

    private String targetTypeApiValue;
    private String targetKeyApiValue;

    TargetType(String targetTypeApiValue, String targetKeyApiValue) {
        this.targetTypeApiValue = targetTypeApiValue;
        this.targetKeyApiValue = targetKeyApiValue;
    }

    public String getParametrizedTargetKeyApiValue(Production production) {
        // The key prefix, an underscore and the code: a movie with code 1234 gives "movie_1234".
        return targetKeyApiValue + '_' + production.getCode();
    }

    public String getTargetTypeApiValue() {
        return targetTypeApiValue;
    }

    public String getTargetKeyApiValue() {
        return targetKeyApiValue;
    }

    @Nullable
    public static TargetType fromObject(Production production) {
        // Returns null for a production that is neither movie nor series, so callers must handle
        // it.
        if (production.isMovie()) {
            return MOVIE;
        }
        if (production.isSerie()) {
            return SERIES;
        }
        return null;
    }

    @Nullable
    public static TargetType fromObject(CollectionProduction production) {
        if (production.isMovie()) {
            return MOVIE;
        }
        if (production.isSerie()) {
            return SERIES;
        }
        return null;
    }

    public static TargetType fromTargetKey(String targetKey) {
        for (TargetType type : values()) {
            // Prefix test in declaration order, so "series_77" gives SERIES and a key with neither
            // prefix gives null.
            if (targetKey.startsWith(type.getTargetKeyApiValue())) {
                return type;
            }
        }
        return null;
    }

    public static TargetType fromMediaType(ProductionType productionType) {
        // Anything other than SERIES, null included, falls back to MOVIE.
        return ProductionType.SERIES.equals(productionType) ? SERIES : MOVIE;
    }
}

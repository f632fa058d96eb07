/*
 * Builds API subject strings of the form type:code for productions, choosing the type from the
 * production's runtime class. An EntityItem is first converted to a movie or series, and any other
 * item gives null. A null production, or one of an unrecognised class, gives an empty string.
 */
package com.galbelix.homesdk.model.constant;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.object.EntityItem;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

public enum Subjects {
    MOVIE ("movie:%1$s"),
    SERIE ("tvseries:%1$s"),
    SEASON("season:%1$s");

    private String apiValueParam;

    Subjects(String apiValueParam) {
        this.apiValueParam = apiValueParam;
    }

    /**
     * The item is dereferenced directly, so it must not be null.
     */
    @Nullable
    public static String get(EntityItem item) {
        if (item.isMovie())
            return get(item.toMovie());
        else if (item.isSerie())
            return get(item.toSerie());
        else
            return null;
    }

    /**
     * A movie with code 42 gives movie:42; when from returns null, the result is an empty string
     * rather than null.
     */
    public static String get(Production production) {
        Subjects subject = from(production);
        if (null == subject)
            return "";
        return String.format(subject.apiValueParam, production.getCode());
    }

    @Nullable
    public static Subjects from(Production production) {
        if (null == production)
            return null;
        Subjects subject = null;
        if (production instanceof Movie) {
            subject = MOVIE;
        } else if (production instanceof Serie) {
            subject = SERIE;
        } else if (production instanceof Season) {
            subject = SEASON;
        }
        return subject;
    }
}

/*
 * Supplies the movie texts that the HeaderDetails base view shows: an info line built from genres
 * and runtime, a release date and a director line, plus the layout to inflate. Each getter returns
 * null when its data is missing.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.HeaderDetails;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.utils.DateTimeUtils;

public class MainMovieHeaderDetails extends HeaderDetails<Movie> {

    /**
     * Separator used to join genre values; the subclass reuses it for its own genre line.
     */
    protected static final String CONCATENATED_GENRES_SEPARATOR = ", ";

    public MainMovieHeaderDetails(Context context) {
        super(context);
    }

    public MainMovieHeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainMovieHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainMovieHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected CharSequence getInfos(Movie production) {
        // There are four outcomes. With genres and a usable runtime, both are formatted into the
        // combined resource string. With genres only, the genres are returned; with runtime only,
        // the runtime is returned. With neither, null is returned.
        String infos = null;
        String genres = production.getConcatenatedGenresValues(CONCATENATED_GENRES_SEPARATOR);
        String runtime = production.getFormattedRuntime();
        if (!TextUtils.isEmpty(genres)) {
            // The runtime counts only when the raw value is above zero and the formatted text is
            // not null, so a zero runtime is dropped even if some formatted text exists.
            if (production.getRuntime() > 0 && runtime != null) {
                infos = getContext().getString(R.string.movie_fragment_infos, runtime, genres);
            } else {
                infos = genres;
            }
        }else if (production.getRuntime() > 0 && runtime != null) {
            infos = runtime;
        }
        return infos;
    }

    @Override
    protected CharSequence getDate(Movie mProduction) {
        CharSequence result;
        if (mProduction.getRelease() != null && mProduction.getRelease().getReleaseDate() != null) {
            // Tablets get the date wrapped in a resource string that is parsed as HTML; other
            // devices get the bare formatted date.
            if (DeviceConfig.isTablet()) {
                result = HtmlCompat.fromHtml(
                        getContext().getString(R.string.release_date_x, DateTimeUtils.dMMMMyyyy.format(mProduction.getRelease().getReleaseDate())));
            } else {
                result = DateTimeUtils.dMMMMyyyy.format(mProduction.getRelease().getReleaseDate());
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected CharSequence getRealisator(Movie mProduction) {
        CharSequence result = null;
        // Returns null when textViewRealisator is null or when the short casting or its directors
        // are missing, so no text is built in those cases.
        if (textViewRealisator != null && mProduction.getCastingShort() != null && mProduction.getCastingShort().getDirectors() != null) {
            result = HtmlCompat.fromHtml(
                    getContext().getString(R.string.production_fragment_of, mProduction.getCastingShort().getDirectors()));
        }
        return result;
    }

    @Override
    protected int getLayout() {
        // MovieHeaderDetails overrides this to inflate a different layout.
        return R.layout.view_movie_details;
    }
}

/*
 * Fills the series header details view by overriding the info, date and creators hooks of
 * HeaderDetails, and shows the view once data is set. Each hook returns null when it has nothing
 * to show.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.HeaderDetails;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Serie;

public class MainSerieHeaderDetails extends HeaderDetails<Serie> {

    public MainSerieHeaderDetails(Context context) {
        super(context);
    }

    public MainSerieHeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSerieHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainSerieHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(Serie serie) {
        super.setData(serie);
        // The view is made visible only after the base class has bound the data.
        setVisibility(VISIBLE);
    }

    @Override
    protected String getInfos(final Serie serie) {

        // Genres are joined with a comma and a space, then combined with the format time in four
        // cases. Both present gives the combined info string, such as 52 minutes with "Drama,
        // Crime"; genres alone gives the genres; time alone gives the minutes string; neither
        // gives null. A time of 0 counts as missing.
        String genres = serie.getConcatenatedGenresValues(", ");

        if (!TextUtils.isEmpty(genres)) {
            if (serie.getFormatTime() != null && (serie.getFormatTime() != 0)) {
                return getContext().getString(R.string.movie_fragment_infos, getResources().getString(R.string.time_in_minutes, serie.getFormatTime()), genres);
            } else {
                return genres;
            }
        } else {
            if (serie.getFormatTime() != null && (serie.getFormatTime() != 0)) {
                return getResources().getString(R.string.time_in_minutes, serie.getFormatTime());
            }
        }
        return null;
    }

    @Override
    protected CharSequence getDate(final Serie data) {

        if (data.getYearStart() != 0) {
            // Tablets show the full year range, phones only the start year
            if (DeviceConfig.isTablet()) {
                // A year end of 0 means the range ends with the today label instead of a year.
                if(data.getYearEnd() != 0) {
                    return HtmlCompat.fromHtml(getContext().getString(R.string.X_dash_X, data.getYearStart(), data.getYearEnd()));
                }
                return HtmlCompat.fromHtml(getContext().getString(R.string.X_dash_X, data.getYearStart(), getResources().getString(R.string.today)));
            }
            // Phones get the bare start year, such as "2008", as plain text rather than HTML.
            return String.valueOf(data.getYearStart());
        } else {
            return null;
        }
    }

    @Override
    protected CharSequence getRealisator(final Serie data) {
        // When textViewRealisator is null, no creators text is built.
        if (textViewRealisator == null) {
            return null;
        }
        // Both the short casting and its creators must be present; the creators are inserted into
        // an HTML-formatted string.
        if (data.getCastingShort() != null && data.getCastingShort().getCreators() != null) {
            return HtmlCompat.fromHtml(getContext().getString(R.string.production_fragment_of, data.getCastingShort().getCreators()));
        }
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_serie_details;
    }
}

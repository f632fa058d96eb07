/*
 * Variant of the series header details with its own layout and an info line built from country,
 * start year and season count; the date and creators lines come from MainSerieHeaderDetails.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.object.Serie;

public class SerieHeaderDetails extends MainSerieHeaderDetails {

    private static final String SEPARATOR = ", ";

    public SerieHeaderDetails(final Context context) {
        super(context);
    }

    public SerieHeaderDetails(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieHeaderDetails(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerieHeaderDetails(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected String getInfos(final Serie data) {
        // A null series gives an empty info line.
        if (data == null) {
            return "";
        }

        String infos = "";
        // Country and separator are added only when the original channel and its channel exist.
        // Country "FR", start 2015 and 4 seasons give "FR, 2015 (4 <seasons label>)"; the start
        // year is appended even when it is 0.
        if (data.getOriginalChannel() != null && data.getOriginalChannel().getChannel() != null) {
            infos += data.getOriginalChannel().getChannel().getCountry();
            infos += SEPARATOR;
        }
        infos += data.getYearStart();
        infos += " (" + data.getSeasonCount() + " " + getString(R.string.seasons) + ")";

        return infos;
    }

    @Override
    protected int getLayout() {
        return R.layout.mp_view_serie_details;
    }
}

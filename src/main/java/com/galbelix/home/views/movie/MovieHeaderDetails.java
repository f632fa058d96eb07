/*
 * Variant of the movie details view with its own layout. The info line becomes nationality,
 * production year and runtime, and setData also fills a separate genres text view.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.object.Movie;

import java.util.Formatter;

public class MovieHeaderDetails extends MainMovieHeaderDetails {

    public MovieHeaderDetails(Context context) {
        super(context);
    }

    public MovieHeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected CharSequence getInfos(Movie mProduction) {
        // A Formatter built without a destination writes into its own StringBuilder, which
        // toString reads back.
        Formatter f = new Formatter();

        // Only the first nationality is used, followed by ", ". A null or empty list, or a null
        // first entry, gives an empty prefix.
        String nationality = mProduction.getNationality() != null && !mProduction.getNationality().isEmpty() && mProduction.getNationality().get(0) != null ? mProduction.getNationality().get(0).toString() + ", " : "";
        String date = String.valueOf(mProduction.getProductionYear());

        // Integer division by 60 truncates: a runtime of 5400 gives 90 and 5399 gives 89. A zero
        // runtime still prints as 0.
        int duration = mProduction.getRuntime() / 60;
        String minutes = getString(R.string.abb_minutes);

        // With nationality "France", production year 2010 and duration 90, the result reads
        // "France, 2010 (90 " followed by the minutes abbreviation and ")".
        return f.format("%1$s%2$s (%3$d %4$s)", nationality, date, duration, minutes).toString();
    }

    @Override
    public void setData(Movie mProduction) {
        // The base setData runs first. The genre line is then bound on its own, because getInfos
        // here no longer includes genres.
        super.setData(mProduction);
        TextView mGenreView = (TextView) findViewById(R.id.fragment_production_genres);
        bindTextView(mGenreView, mProduction.getConcatenatedGenresValues(CONCATENATED_GENRES_SEPARATOR));
    }

    @Override
    protected int getLayout() {
        return R.layout.mp_view_movie_details;
    }
}

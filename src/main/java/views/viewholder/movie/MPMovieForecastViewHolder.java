/*
 * Makes a movie view holder's note the movie's forecast statistic, passing construction unchanged
 * to the parent holder.
 */
package views.viewholder.movie;

import android.view.View;

import com.galbelix.home.views.viewholer.movie.MovieViewHolder;
import com.galbelix.homesdk.model.object.Movie;

public class MPMovieForecastViewHolder extends MovieViewHolder {

    public MPMovieForecastViewHolder(View itemView, boolean compact) {
        super(itemView, compact);
    }

    @Override
    protected Double getNote() {
        Movie data = getData();
        if(data == null) {
            return null;
        }
        // Missing data gives null, but a movie without statistics gives 0 rather than null.
        return data.getStatistics() != null ? data.getStatistics().getForecast() : 0d;
    }
}

/*
 * Makes a series view holder's note the series' forecast statistic, passing construction unchanged
 * to the parent holder.
 */
package views.viewholder.serie;

import android.view.View;

import com.galbelix.home.views.viewholer.serie.SerieViewHolder;
import com.galbelix.homesdk.model.object.Serie;

public class MPSerieForecastViewHolder extends SerieViewHolder {

    public MPSerieForecastViewHolder(View itemView, boolean compact) {
        super(itemView, compact);
    }

    @Override
    protected Double getNote() {
        Serie data = getData();
        if(data == null) {
            return null;
        }
        // Missing data gives null, but a series without statistics gives 0 rather than null.
        return data.getStatistics() != null ? data.getStatistics().getForecast() : 0d;
    }
}

/*
 * Replay cell for a serie: a click opens the serie screen using the bound serie's code and ignores
 * the size flag. Subtitle building comes from ReplayProductionViewHolder.
 */
package com.galbelix.home.views.viewholer.replay;

import android.view.View;

import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.homesdk.model.object.Serie;

public class ReplaySerieViewHolder extends ReplayProductionViewHolder<Serie> {

    public ReplaySerieViewHolder(View itemView, boolean smallSize) {
        super(itemView, smallSize);
    }

    @Override
    protected void onClick(boolean smallSize) {
        SerieActivity.openMe(getContext(), getData().getCode());
    }

}

/*
 * Fills three text lines in a season header: the episode count, the production years and the first
 * broadcast. init inflates the layout, and setData looks the text views up each time it runs. A
 * null season returns before any view is touched.
 */
package com.galbelix.home.views.season;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

/**
 * Affiche les details d'une saison dans l'entête
 */
public class SeasonHeaderDetails extends CustomLayout {

    public SeasonHeaderDetails(Context context) {
        super(context);
    }

    public SeasonHeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeasonHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_season_details, this);
    }


    public void setData(Serie serie, Season season) {
        if (season == null) {
            return;
        }

        TextView txtNbEpisodes = findViewById(R.id.season_number_of_episode);
        TextView txtProdYear = findViewById(R.id.season_production_infos);
        TextView txtDiffusion = findViewById(R.id.season_diffusion_infos);

        // Always set, whatever the other fields hold.
        txtNbEpisodes.setText(getResources().getString(R.string.season_header_number_of_episodes, season.getEpisodeCount()));

        // A start year of 0 hides the line. With start 2015 and end 2017, the completion text for
        // 2017 is appended to the start-year text. With an end of 0 or an end equal to the start,
        // only the start-year text is shown.
        if (season.getYearStart() != 0) {
            String prodYear = getResources().getString(R.string.season_header_production_year, season.getYearStart());
            if (season.getYearEnd() != 0 && season.getYearStart() != season.getYearEnd()) {
                prodYear = prodYear + getResources().getString(R.string.season_header_production_year_completion, season.getYearEnd());
            }

            txtProdYear.setText(prodYear);
        } else {
            // Nothing in this method makes the line visible again, so it stays hidden after a
            // later season that has a year.
            txtProdYear.setVisibility(GONE);
        }

        String firstDiffusion = season.getFirstDiffusion();
        // Every link in the channel chain must be non-null, the season must have episodes and the
        // first broadcast must be known; otherwise the line keeps its previous text.
        if (!IterUtil.isEmpty(season.getEpisodes()) && season.getOriginalChannel() != null && season.getOriginalChannel().getChannel() != null && season.getOriginalChannel().getChannel().getCountry() != null && firstDiffusion != null) {
            txtDiffusion.setText(getResources().getString(R.string.season_header_diffusion, firstDiffusion, season.getOriginalChannel().getChannel().getName(), season.getOriginalChannel().getChannel().getCountry().getValue()));
        }

    }
}

/*
 * Section that lists a series' exploitable seasons as SerieSeasonView rows and stays hidden until
 * there is something to show. setData fills the container once, and later calls leave it
 * unchanged.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class SerieSeasonsView extends CustomLayout {

    private LinearLayout seasonContainer;

    public SerieSeasonsView(Context context) {
        super(context);
    }

    public SerieSeasonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieSeasonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // Starts hidden and stays hidden if no call ever brings a non-empty season list.
        setVisibility(GONE);
        inflate(getContext(), R.layout.view_serie_section_season, this);
        seasonContainer = findViewById(R.id.season_container);
    }

    public void setData(Serie serie) {
        List<Season> seasons = serie.getExploitableSeasons();

        // Seasons are only added once, on the first call with data
        if (!IterUtil.isEmpty(seasons) && seasonContainer.getChildCount() == 0) {
            setVisibility(VISIBLE);
        } else {
            // Reached for an empty list or when rows already exist, so visibility and rows stay as
            // they were even if the season list has changed.
            return;
        }

        // Rows are added in list order, each bound to the same series and its own season.
        for (Season season : seasons) {
            SerieSeasonView serieSeasonView = new SerieSeasonView(getContext());
            serieSeasonView.setData(serie, season);

            seasonContainer.addView(serieSeasonView);
        }
    }

    @Override
    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}

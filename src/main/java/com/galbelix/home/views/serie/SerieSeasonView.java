/*
 * Row cell for one season of a series. setData labels it and stores the series and season, and a
 * tap anywhere on the row opens the season screen for that pair. The row is stretched to the full
 * parent width.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.SerieSeasonActivity;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

public class SerieSeasonView extends CustomLayout implements View.OnClickListener{

    private Serie mSerie;
    private Season mSeason;

    public SerieSeasonView(Context context) {
        super(context);
    }

    public SerieSeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieSeasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerieSeasonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.cell_season, this);
        // The row itself is the click target, so the whole cell reacts to taps.
        setOnClickListener(this);
    }

    public void setData(Serie serie, Season season){
        mSerie = serie;
        mSeason = season;
        TextView textView = findViewById(R.id.season_name);

        // Season number 0 holds the bonus content
        if(season.getSeasonNumber() == 0) {
            textView.setText(getResources().getString(R.string.bonus_season));
        }
        else {
            // Other seasons show their own number, so season 3 formats the season_number string
            // with 3.
            textView.setText(getResources().getString(R.string.season_number, season.getSeasonNumber()));
        }
    }

    @Override
    public void onClick(View v) {
        // Passes whatever setData last stored; before setData runs, both values are null.
        SerieSeasonActivity.openMe(getContext(), mSerie, mSeason);
    }

    @Override
    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}

/*
 * A season header that adds a production note view to the base header details. init looks the note
 * view up after the base initialisation has run. setData first lets the base class fill the header
 * and then passes the series, not the season, to the note view, so the notes and the user's
 * opinion request refer to the series.
 */
package de.obnetec.home.views.season;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.galbelix.home.views.season.SeasonHeaderDetails;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

import de.obnetec.home.R;
import de.obnetec.home.views.base.MPProductionNoteView;

public class MPSeasonHeaderDetails extends SeasonHeaderDetails {

    private MPProductionNoteView mSeasonNoteView;


    public MPSeasonHeaderDetails(Context context) {
        super(context);
    }

    public MPSeasonHeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPSeasonHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MPSeasonHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        super.init(attrs);
        mSeasonNoteView = (MPProductionNoteView) findViewById(R.id.season_note_view);
    }

    @Override
    public void setData(Serie serie, Season season) {
        super.setData(serie, season);
        // The layout may lack the note view, and then only the base data is set.
        if (mSeasonNoteView != null) {
            mSeasonNoteView.updateView(serie);
        }
    }
}

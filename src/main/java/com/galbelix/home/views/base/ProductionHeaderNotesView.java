/*
 * A row that inflates view_production_note and shows a production's user and press ratings through
 * two NoteViewInterface widgets found by id. updateView copies both ratings from the production's
 * statistics into those widgets with the same visibility value.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.object.Production;

public class ProductionHeaderNotesView extends LinearLayout {

    private NoteViewInterface mUserNote;
    private NoteViewInterface mPressNote;


    public ProductionHeaderNotesView(Context context) {
        super(context);
        init(null);
    }

    public ProductionHeaderNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProductionHeaderNotesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_production_note, this);
        // The found views are assigned to the interface type, so views with these ids must
        // implement NoteViewInterface. A missing id leaves the field null, and updateView then
        // skips that rating.
        mUserNote = findViewById(R.id.production_note_user_critic);
        mPressNote = findViewById(R.id.production_note_press_critic);
    }

    public void updateView(Production production) {
        // GONE is the default visibility passed on to both ratings.
        updateView(production, View.GONE);
    }

    public void updateView(Production production, int layerType) {
        // A null production or null statistics leaves both widgets unchanged.
        if (production == null || production.getStatistics() == null) { return;}

        if (mUserNote != null) {
            // The layerType value is passed as the visibility argument of setNote.
            mUserNote.setNote(production.getStatistics().getUserRating(), layerType);
        }

        if (mPressNote != null) {
            mPressNote.setNote(production.getStatistics().getPressRating(), layerType);
        }
    }
}

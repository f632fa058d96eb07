/*
 * An abstract header for a production's detail screen that stays hidden until data is given to it.
 * init hides the view and inflates the subclass layout. setData looks up four text views and the
 * notes view by id, fills each row from its own getter, and then shows the header. Subclasses
 * supply the layout and can override the info, date and realisator getters, which return null here
 * so those rows stay hidden.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.model.object.Production;

/**
 * To change according to the object (movie or tvshow)
 * @param <T> Should associated to an object
 */
public abstract class HeaderDetails<T extends Production> extends CustomLayout {

    protected ProductionHeaderNotesView mProductionNoteView;
    protected TextView textViewCasting;
    protected TextView textViewInfos;
    protected TextView textViewDate;
    protected TextView textViewRealisator;


    public HeaderDetails(Context context) {
        super(context);
    }

    public HeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeaderDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attributeSet) {
        setVisibility(GONE);
        inflate(getLayout());
    }

    /**
     * Layout associated
     * @return int
     */
    @LayoutRes
    protected abstract int getLayout();

    /**
     * Get the bottom view
     * @return ProductionHeaderNotesView
     */
    public ProductionHeaderNotesView getProductionNoteView() {
        return mProductionNoteView;
    }

    /**
     * Load data in the view
     * @param object T object
     */
    public void setData(T object) {
        // A null object leaves the header as it is, which is still hidden if setData has never
        // succeeded.
        if (object == null) { return;}
        // The views are looked up on each call, so these fields and getProductionNoteView stay
        // null until the first non-null setData.
        textViewCasting = findViewById(R.id.fragment_production_casting);
        textViewInfos = findViewById(R.id.fragment_production_infos);
        textViewDate = findViewById(R.id.fragment_production_date);
        textViewRealisator = findViewById(R.id.fragment_production_realisator);
        mProductionNoteView = findViewById(R.id.fragment_production_note);

        bindTextView(textViewCasting, getCasting(object));
        bindTextView(textViewInfos, getInfos(object));
        bindTextView(textViewDate, getDate(object));
        bindTextView(textViewRealisator, getRealisator(object));
        // The notes view is used without a null check, so every subclass layout must contain
        // fragment_production_note. The text views may be absent because bindTextView skips null
        // views.
        mProductionNoteView.updateView(object, View.INVISIBLE);

        setVisibility(VISIBLE);
    }

    /**
     * Null or empty text hides the row with GONE so it takes no space; any other text shows the
     * row and sets it.
     */
    protected void bindTextView(TextView textView, CharSequence text) {
        if (textView == null) { return;}
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    protected CharSequence getCasting(T object) {
        // Returns null, which hides the row, when there is no short casting or its actor string is
        // empty. Otherwise the actors are put into the production_fragment_with string and parsed
        // as HTML, so markup in either one is rendered.
        if (object.getCastingShort() != null && !TextUtils.isEmpty(object.getCastingShort().getActors())) {
            return Html.fromHtml(getContext().getString(R.string.production_fragment_with, object.getCastingShort().getActors()));
        }
        return null;
    }

    /**
     * Default null keeps this row hidden unless a subclass overrides it; the date and realisator
     * getters below work the same way.
     */
    protected CharSequence getInfos(T object) {
        return null;
    }

    protected CharSequence getDate(T object) {
        return null;
    }

    protected CharSequence getRealisator(T object) {
        return null;
    }
}

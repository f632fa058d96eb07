/*
 * Two-button toggle that chooses between movies and series, with movies selected at start. Each
 * button carries its ProductionType as a tag, and the series button's selected state is the only
 * record of the choice. A new choice is written to the parent activity's intent through
 * FavoriteListDelegate, then the matching button is marked and the listener is told. The default
 * is written to the intent during init, before any listener can be set.
 */
package com.galbelix.home.views.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.delegates.FavoriteListDelegate;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.utils.ProductionType;

public class SwitchMovieSerie extends CustomLayout implements View.OnClickListener {
    public static final ProductionType DEFAULT_SELECTION = ProductionType.MOVIE;

    public Button movieFilterButton;
    public Button serieFilterButton;
    private OnSwitchChanged onSwitchChanged;

    public SwitchMovieSerie(Context context) {
        super(context);
    }

    public SwitchMovieSerie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchMovieSerie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwitchMovieSerie(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.cell_movie_serie_switch, this);

        movieFilterButton = ((Button) findViewById(R.id.switch_movie));
        serieFilterButton = ((Button) findViewById(R.id.switch_serie));

        // The tags define what each button means; updateFilterButtonUI compares against them and
        // onClick casts them back.
        movieFilterButton.setTag(ProductionType.MOVIE);
        serieFilterButton.setTag((ProductionType.SERIES));

        movieFilterButton.setOnClickListener(this);
        serieFilterButton.setOnClickListener(this);

        updateFilterButtonUI(DEFAULT_SELECTION);
        // Records the default choice in the parent activity's intent as soon as the view is built,
        // without any listener call.
        FavoriteListDelegate.updateParentActivityIntent(getContext(), DEFAULT_SELECTION);
    }

    public void updateFilterButtonUI(ProductionType checked) {
        // MOVIE or SERIES leaves exactly one button selected; any other value deselects both,
        // which getSelectedProductionType then reads as MOVIE.
        movieFilterButton.setSelected(movieFilterButton.getTag().equals(checked));
        serieFilterButton.setSelected(serieFilterButton.getTag().equals(checked));
    }

    public void select(ProductionType productionType) {
        // Compares against the state read from the buttons, so a repeat tap on the current choice
        // returns before the intent, buttons or listener change.
        if (getSelectedProductionType().equals(productionType)) return;

        // The intent is written first, and the listener is told last, after the buttons show the
        // new choice.
        FavoriteListDelegate.updateParentActivityIntent(getContext(), productionType);
        updateFilterButtonUI(productionType);

        if (null != onSwitchChanged)
            onSwitchChanged.onSwitchChanged(productionType);
    }

    @Override
    public void onClick(View view) {
        ProductionType filterTag = (ProductionType) view.getTag();
        select(filterTag);
        // Writes the intent again even when select returned early, so every tap records the tapped
        // type.
        FavoriteListDelegate.updateParentActivityIntent(getContext(), filterTag);
    }

    public ProductionType getSelectedProductionType() {
        // Only the series button is checked; if neither button is selected, the result is MOVIE.
        if (serieFilterButton.isSelected()) {
            return ProductionType.SERIES;
        } else {
            return ProductionType.MOVIE;
        }
    }

    public void setOnSwitchChanged(OnSwitchChanged onSwitchChanged) {
        this.onSwitchChanged = onSwitchChanged;
    }

    @Override
    protected int getLayoutParamsWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    /**
     * Called only for real changes made through select, never for the initial default.
     */
    public interface OnSwitchChanged {
        void onSwitchChanged(ProductionType productionType);
    }
}

package com.galbelix.home.fragments.fiche.serie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.serie.SerieActivityParams;
import com.galbelix.home.views.serie.SerieHeaderDetails;
import com.galbelix.homesdk.model.object.Serie;

import de.obnetec.home.views.comments.MPShowMoreCommentsButton;

/**
 * Fiche Serie Fragment
 * Contains all data and display a lot of information about current Serie
 */
public class SerieFragment extends MainSerieFragment {

    private MPShowMoreCommentsButton mShowMoreCommentsButton;

    /**
     * Get an instance from parameters
     */
    public static SerieFragment getInstance(SerieActivityParams serieActivityParams) {
        // Prefers the full Serie object when the params carry one; otherwise the fragment is built
        // from the code alone.
        return serieActivityParams.isSerieObjectAvailable()
                ? getInstance(serieActivityParams.getSerie())
                : getInstance(serieActivityParams.getCode());
    }

    /**
     * Get an instance from a {@link Serie}
     *
     * @param serie Serie object
     * @return Instance
     */
    public static SerieFragment getInstance(Serie serie) {
        SerieFragment serieFragment = new SerieFragment();
        configureInstance(serieFragment, serie);
        return serieFragment;
    }

    /**
     * Get an instance from a code
     *
     * @param code code of serie
     * @return Instance
     */
    public static SerieFragment getInstance(String code) {
        SerieFragment serieFragment = new SerieFragment();
        configureInstance(serieFragment, code);
        return serieFragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View contentView = super.createContentView(inflater, container);

        // Null when the layout has no such id; updateLayout checks for that before use.
        mShowMoreCommentsButton = (MPShowMoreCommentsButton) contentView
                .findViewById(R.id.serie_btn_show_more_comments);
        return contentView;
    }

    @Override
    protected void updateLayout(Serie serie) {
        super.updateLayout(serie);

        if (mShowMoreCommentsButton != null) {
            mShowMoreCommentsButton.setProduction(serie);
        }
    }

    /**
     * Updates UI after onResume.
     */
    @Override
    protected void updateAfterResume(Serie serie) {
        super.updateAfterResume(serie);
        SerieHeaderDetails serieDetails;

        // Details come either from a standalone header view or from inside the header; the
        // standalone one wins when both exist.
        if (mSerieHeaderDetails != null) {
            serieDetails = mSerieHeaderDetails;
        } else {
            serieDetails = mSerieHeader.getSerieHeaderDetails();
        }

        if (serieDetails != null) {
            // Refreshes the note after resume, when the shown rating may have changed.
            serieDetails.getProductionNoteView().updateView(serie);
        }
    }
}

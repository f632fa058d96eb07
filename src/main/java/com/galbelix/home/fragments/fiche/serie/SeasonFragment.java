/*
 * Shows one season of a serie: createContentView lets the parent class build the view tree, then
 * looks up the synopsis, catalog offer, user critic section, link view and an optional "show more
 * comments" button. updateLayout runs the parent update first and then pushes data into whichever
 * of these views exist. The fields are filled during view creation and read on each later layout
 * update, so createContentView must run before updateLayout.
 */
package com.galbelix.home.fragments.fiche.serie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.link.GalbelixLinkView;
import com.galbelix.home.views.production.ProductionCatalogOfferView;
import com.galbelix.home.views.season.SeasonHeaderDetails;
import com.galbelix.home.views.serie.SerieSectionUserCriticView;
import com.galbelix.home.views.serie.SerieSynopsisView;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;

import de.obnetec.home.views.comments.MPShowMoreCommentsButton;
import de.obnetec.home.views.season.MPSeasonHeaderDetails;

/**
 * Fragment containing season details of a serie
 */
public class SeasonFragment extends MainSeasonFragment {

    private ProductionCatalogOfferView mCatalogOfferView;
    private SerieSectionUserCriticView mSectionUserCriticView;
    private SerieSynopsisView mSynopsisView;
    private MPShowMoreCommentsButton mShowMoreCommentsButton;
    private GalbelixLinkView mMPLinkView;

    /**
     * Typed as MainSeasonFragment, but always returns a new SeasonFragment carrying the serie and
     * season set up by the parent's configureInstance.
     */
    public static MainSeasonFragment getInstance(Serie serie,
            Season season) {
        return MainSeasonFragment.configureInstance(new SeasonFragment(), serie,
                season);
    }

    @Override
    public View createContentView(LayoutInflater inflater,
            @Nullable ViewGroup container) {
        // The parent call must come first because it produces the view tree that every lookup
        // below searches.
        View contentView = super.createContentView(inflater, container);
        mSynopsisView = (SerieSynopsisView) contentView.findViewById(R.id.mp_season_synopsis);
        mCatalogOfferView = (ProductionCatalogOfferView) contentView
                .findViewById(R.id.mp_view_season_catalog_offer);
        mSectionUserCriticView = (SerieSectionUserCriticView) contentView
                .findViewById(R.id.mp_view_season_user_critic);
        mMPLinkView = (GalbelixLinkView) contentView.findViewById(R.id.ac_deeplink);
        // This button may be absent from the layout, in which case the field stays null and
        // updateLayout skips it.
        mShowMoreCommentsButton = contentView.findViewById(R.id.btn_show_more_comments) != null ? (MPShowMoreCommentsButton) contentView
                .findViewById(R.id.btn_show_more_comments) : null;
        return contentView;
    }

    @Override
    protected SeasonHeaderDetails findSeasonDetails(View contentView) {
        // The header is narrowed to the MPSeasonHeaderDetails subtype before the parent receives
        // it.
        return (MPSeasonHeaderDetails) contentView
                .findViewById(R.id.mp_season_header_details);
    }

    @Override
    protected void updateLayout(Season season) {
        super.updateLayout(season);

        // The child fragment manager is only usable while the fragment is attached, so a detached
        // fragment stops after the parent's update.
        if (!isAdded()) {
            return;
        }

        // Each view may be missing from a layout variant, hence the null checks; synopsis and
        // offer take the serie params and child manager, while the critic section takes the season
        // and the parent manager.
        if (mSynopsisView != null) {
            mSynopsisView.setData(getSerieParams(), getChildFragmentManager());
        }

        if (mCatalogOfferView != null) {
            mCatalogOfferView.setData(getSerieParams(), getChildFragmentManager());
        }

        if (mSectionUserCriticView != null) {
            mSectionUserCriticView.setData(season, getFragmentManager());
        }

        if (mShowMoreCommentsButton != null) {
            mShowMoreCommentsButton.setProduction(season);
        }
        mMPLinkView.bind(getSerieParams());
    }
}

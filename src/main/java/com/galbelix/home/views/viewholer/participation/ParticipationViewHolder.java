/*
 * Binds a Participation by showing its associated production in the shared production cell, with
 * the role or activity as subtitle. A tap opens the movie or series screen. Clicks go through a
 * listener set on the row, while the parent's onClick hook is left empty here.
 */
package com.galbelix.home.views.viewholer.participation;

import android.text.TextUtils;
import android.view.View;

import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.views.viewholer.base.ProductionViewHolder;
import com.galbelix.homesdk.model.object.Participation;
import com.galbelix.homesdk.model.object.Production;

public class ParticipationViewHolder extends ProductionViewHolder<Production> {

    private String mSubtitleValue;

    public ParticipationViewHolder(View view, boolean horizontalDisplay) {
        super(view, horizontalDisplay);
    }

    public void bind(final Participation participation) {
        // The subtitle is computed before super.bind, so getSubtitle already returns this
        // participation's value if the parent reads it while binding.
        bindSubtitleValue(participation);
        Production production=participation.getAssociatedProduction();
        // With no production attached the parent bind is skipped, yet the subtitle and the click
        // listener below are still replaced.
        if(production!=null)
            super.bind(production);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A participation that is neither a movie nor a series makes the tap do nothing.
                if(participation.isMovie()){
                    MovieActivity.openMe(v.getContext(),participation.getMovie(),mPosterImageView);
                }else if(participation.isSerie()){
                    SerieActivity.openMe(v.getContext(),participation.getSerie(),mPosterImageView);
                }
            }
        });
    }

    /**
     * Role wins over activity: an empty role with a set activity value gives that value, and both
     * empty give an empty string, never null.
     */
    private void bindSubtitleValue(Participation mOneParticipation) {
        mSubtitleValue = "";
        if (!TextUtils.isEmpty(mOneParticipation.getRole())) {
            mSubtitleValue = mOneParticipation.getRole();
        } else if (mOneParticipation.getActivity() != null && !TextUtils.isEmpty(mOneParticipation.getActivity().getValue())) {
            mSubtitleValue = mOneParticipation.getActivity().getValue();
        }
    }

    @Override
    protected String getSubtitle() {
        return mSubtitleValue;
    }

    @Override
    protected void onClick(boolean display) {

    }
}

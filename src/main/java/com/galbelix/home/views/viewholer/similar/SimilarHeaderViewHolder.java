/*
 * Fills the header cell of a similar-titles screen with a production's title, poster, credits or
 * details, and a trailer play button. A tap on the cell opens the production's movie or series
 * page. Which credits path runs depends on the inflated layout: without a HeaderDetails view,
 * director and actor lines are filled from the short casting; with one, HeaderDetails and
 * SynopsisView receive the production instead.
 */
package com.galbelix.home.views.viewholer.similar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.HeaderDetails;
import com.galbelix.home.views.base.SynopsisView;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SimilarHeaderViewHolder extends BaseViewHolder {
    public static final int layoutId = R.layout.cell_header_similar;
    /**
     * Also passed as the shared view when a tap opens the movie or series page.
     */
    public ImageView imageViewAffiche;
    private TextView textViewTitle;
    private TextView textViewDirector;
    private TextView textViewCasting;

    private HeaderDetails headerDetails;
    private SynopsisView synopsisView;
    private ImageView imageViewPlay;

    public SimilarHeaderViewHolder(View itemView) {
        super(itemView);

        imageViewAffiche = itemView.findViewById(R.id.header_similar_affiche);
        textViewTitle = itemView.findViewById(R.id.header_similar_title);
        textViewDirector = itemView.findViewById(R.id.header_similar_director);
        textViewCasting = itemView.findViewById(R.id.header_similar_actors);

        // These can be null when the layout lacks them; bind checks headerDetails to choose its
        // path.
        headerDetails = itemView.findViewById(R.id.header_details);
        synopsisView = itemView.findViewById(R.id.synopsis);

        imageViewPlay = itemView.findViewById(R.id.header_similar_play);
    }

    public void bind(final Production production, FragmentManager fragmentManager) {
        // When the title is empty, the view keeps whatever text and visibility it already had,
        // because there is no else branch.
        if (!TextUtils.isEmpty(production.getTitle())) {
            textViewTitle.setText(production.getTitle());
            textViewTitle.setVisibility(View.VISIBLE);
        }

        // The poster loads through Glide, with source data cached on disk and the image fitted
        // inside the view.
        GlideLoader.load(getContext(), production.getPosterUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(imageViewAffiche);

        // Director and actor lines each need a non-null short casting and non-empty text. Each is
        // placed into its format string and rendered as HTML.
        if (headerDetails == null) {
            if (production.getCastingShort() != null && !TextUtils.isEmpty(production.getCastingShort().getResponsibles())) {
                textViewDirector.setText(HtmlCompat.fromHtml(getContext().getString(R.string.similar_de_x, production.getCastingShort().getResponsibles())));
                textViewDirector.setVisibility(View.VISIBLE);
            }
            if (production.getCastingShort() != null && !TextUtils.isEmpty(production.getCastingShort().getActors())) {
                textViewCasting.setText(HtmlCompat.fromHtml(getContext().getString(R.string.similar_with, production.getCastingShort().getActors())));
                textViewCasting.setVisibility(View.VISIBLE);
            }
        } else {
            headerDetails.setData(production);
            synopsisView.setData(production, fragmentManager);
        }

        // The play listener is attached only when a header trailer exists; nothing is attached
        // here otherwise.
        final Media trailer = production.getFicheHeaderTrailer();
        if (trailer != null) {
            imageViewPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerActivity.openMe(v.getContext(), trailer);
                }
            });
        }

        // A movie opens MovieActivity and a series opens SerieActivity, each with the poster as
        // the shared view. Any other production does nothing on tap.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (production.isMovie()) {
                    MovieActivity.openMe(v.getContext(), (Movie) production, imageViewAffiche);
                } else if (production.isSerie()) {
                    SerieActivity.openMe(v.getContext(), (Serie) production, imageViewAffiche);
                }
            }
        });
    }
}

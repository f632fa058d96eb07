/*
 * Top banner of a season page. It fills the title, the poster, a details child, an image child and
 * a background taken from the season's header trailer. init inflates the layout and finds the
 * poster and both children. setData writes the text and starts the image loads, then forwards the
 * series and season to the children. The poster load is gated by a listener field kept across
 * calls, so a poster that loaded once is not requested again.
 */
package com.galbelix.home.views.season;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.glide.BaseRequestListener;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.utils.PosterUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * Banniere situé tout en haut de la page fiche saison
 */
public class SeasonHeader extends CustomLayout {

    private SeasonHeaderDetails mSeasonHeaderDetails;
    private SeasonHeaderImg mSeasonHeaderImg;
    public ImageView imagePoster;
    /**
     * Listener of the last poster load; its presence and error flag decide whether setData loads
     * the poster again.
     */
    protected BaseRequestListener<String, GlideDrawable> imageViewAfficheRequestListener;

    public SeasonHeader(Context context) {
        super(context);
    }

    public SeasonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_season_header, this);

        imagePoster = findViewById(R.id.header_poster);
        mSeasonHeaderDetails = findViewById(R.id.header_details);
        mSeasonHeaderImg = findViewById(R.id.header_img);
    }

    public void setData(Serie serie, Season season) {
        // Looked up on each call rather than cached in init.
        ImageView headerBackground = findViewById(R.id.header_background_picture_reverse);
        TextView headerTitle = findViewById(R.id.header_title);

        // The title needs the parent series, because it combines the season number with the series
        // name.
        if (season.getParentSeries() != null) {
            headerTitle.setText(getResources().getString(R.string.season_header_title, season.getSeasonNumber(), season.getParentSeries().getName()));
        }

        //Il retente le chargement tant que il ne fonctionne pas
        if (imageViewAfficheRequestListener == null || imageViewAfficheRequestListener.isError()) {
            // A new listener per attempt keeps the error flag tied to this load only. The first
            // call always loads; later calls load only after a failure, so once a poster has
            // loaded, later calls keep it even for another season.
            imageViewAfficheRequestListener = new BaseRequestListener<>();
            // The SOURCE strategy keeps the original downloaded image in Glide's disk cache.
            GlideLoader.load(getContext(), season.getPosterUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .listener(imageViewAfficheRequestListener)
                    .into(imagePoster);
        }

        if (season.getParentSeries() != null && !TextUtils.isEmpty(season.getParentSeries().getName())) {
            headerTitle.setText(getResources().getString(R.string.season_header_title, season.getSeasonNumber(), season.getParentSeries().getName()));
        }

        // findViewById returns null when the layout has no such id, in which case that part is
        // skipped.
        if (mSeasonHeaderDetails != null) {
            mSeasonHeaderDetails.setData(serie, season);
        }

        if (mSeasonHeaderImg != null) {
            mSeasonHeaderImg.setData(season);
        }

        // The background is loaded only when the season has a header trailer; otherwise it keeps
        // its previous image.
        Media media = season.getFicheHeaderTrailer();
        if (media != null) {
            GlideLoader
                    .load(getContext(), PosterUtil.getTrailerPoster(media.getThumbnailUrl(), headerBackground))
                    .into(headerBackground);
        }
    }


}

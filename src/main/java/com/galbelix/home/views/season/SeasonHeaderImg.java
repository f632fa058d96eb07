/*
 * Banner image with a play button for a season. setData loads the header trailer's thumbnail,
 * center-cropped, and shows the play button only when a trailer exists. The button opens the video
 * player. The season is kept in a field so the click listener can read it later.
 */
package com.galbelix.home.views.season;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.utils.PosterUtil;

/**
 * Affiche l'image de la bannière avec le bouton de lecture
 */
public class SeasonHeaderImg extends CustomLayout {

    protected ImageView imageViewThumb;
    /**
     * The trailer found at the last setData; the click listener reads the season again instead of
     * using this field.
     */
    protected Media selectedMedia;
    protected Season mSeason;

    public SeasonHeaderImg(Context context) {
        super(context);
    }

    public SeasonHeaderImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeasonHeaderImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeasonHeaderImg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.toolbar_header_movie_img, this);
    }

    public void setData(Season season) {
        mSeason = season;
        // Saved before any view work, because the click listener reads this field when the user
        // taps.
        selectedMedia = season.getFicheHeaderTrailer();

        ImageView headerImg = findViewById(R.id.toolbar_header_img);
        ImageView headerPlay = findViewById(R.id.toolbar_header_play);

        if (selectedMedia != null) {
            GlideLoader
                    .load(getContext(), PosterUtil.getTrailerPoster(selectedMedia.getThumbnailUrl(), headerImg))
                    .centerCrop()
                    .into(headerImg);
            headerPlay.setOnClickListener(onSeasonPlayClickListener);
            headerPlay.setVisibility(VISIBLE);
        } else {
            // With no trailer only the button is hidden; the image keeps any thumbnail from an
            // earlier call.
            headerPlay.setVisibility(GONE);
        }

    }


    /**
     * One listener is shared by all setData calls; it reads mSeason at click time, so it always
     * plays the latest season's trailer.
     */
    protected OnClickListener onSeasonPlayClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            VideoPlayerActivity.openMe(getContext(), mSeason.getFicheHeaderTrailer());
        }

    };
}

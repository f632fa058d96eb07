/*
 * Shows a series' header trailer as a thumbnail with a play button that opens the video player on
 * that trailer. setData stores the series and its trailer, loads the thumbnail center-cropped, and
 * shows the play button only when a trailer exists.
 */
package com.galbelix.home.views.serie;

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
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.utils.PosterUtil;

public class SerieHeaderImg extends CustomLayout {

    protected Media selectedMedia;
    protected Serie mSerie;

    /**
     * Reads the trailer from mSerie at click time; it is attached only after setData has stored a
     * series with a trailer.
     */
    protected View.OnClickListener onSeriePlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            VideoPlayerActivity.openMe(getContext(), mSerie.getFicheHeaderTrailer());
        }
    };

    public SerieHeaderImg(Context context) {
        super(context);
    }

    public SerieHeaderImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieHeaderImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerieHeaderImg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.toolbar_header_serie_img, this);
    }

    public void setData(Serie serie) {
        mSerie = serie;
        // May be null; in that case the play button is hidden below and the image view is left
        // unchanged.
        selectedMedia = serie.getFicheHeaderTrailer();

        ImageView imageView = findViewById(R.id.toolbar_header_img);
        ImageView play_img = findViewById(R.id.toolbar_header_play);

        if (selectedMedia != null) {
            // PosterUtil gets the target view along with the thumbnail URL before Glide loads the
            // image.
            GlideLoader.load(getContext(), PosterUtil.getTrailerPoster(selectedMedia.getThumbnailUrl(), imageView))
                    .centerCrop().into(imageView);

            play_img.setOnClickListener(onSeriePlayClickListener);
            play_img.setVisibility(VISIBLE);
        } else {
            // Hidden, so a series with no trailer has nothing to tap.
            play_img.setVisibility(GONE);
        }
    }


}

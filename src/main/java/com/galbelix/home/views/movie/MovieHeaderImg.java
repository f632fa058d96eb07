/*
 * Shows a movie's trailer thumbnail with a play button that opens the video player for that
 * trailer. setData stores the movie and its trailer media. The shared click listener reads the
 * stored media at click time, so it plays whatever setData stored last.
 */
package com.galbelix.home.views.movie;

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
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.utils.PosterUtil;

public class MovieHeaderImg extends CustomLayout {

    protected Movie mMovie;
    protected Media mSelectedMedia;

    /**
     * One listener instance is reused across setData calls; it reads mSelectedMedia when clicked
     * instead of capturing it.
     */
    protected  View.OnClickListener onPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VideoPlayerActivity.openMe(getContext(), mSelectedMedia);
        }
    };

    public MovieHeaderImg(Context context) {
        super(context);
    }

    public MovieHeaderImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieHeaderImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieHeaderImg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.toolbar_header_movie_img, this);
    }

    public void setData(Movie mMovie) {
        this.mMovie = mMovie;
        this.mSelectedMedia = mMovie.getFicheHeaderTrailer();

        ImageView imageView = (ImageView) findViewById(R.id.toolbar_header_img);
        ImageView play = (ImageView) findViewById(R.id.toolbar_header_play);

        // With no trailer, the play button is hidden and no image is loaded, so the header image
        // keeps its previous content.
        if (mSelectedMedia != null){
            // The thumbnail URL goes through PosterUtil together with the target view, then is
            // center-cropped into that view.
            GlideLoader.load(getContext(), PosterUtil.getTrailerPoster(mSelectedMedia.getThumbnailUrl(), imageView))
                    .centerCrop()
                    .into(imageView);

            play.setOnClickListener(onPlayClickListener);
            play.setVisibility(VISIBLE);
        }else {
            play.setVisibility(GONE);
        }


    }
}

/*
 * Composite header for a movie. init inflates the header layout and keeps the poster, details and
 * image sub-views. setData then fills the title, original title, poster and trailer background,
 * and passes the movie on to the two sub-views. setData uses the views that init cached and looks
 * up the others by id in the inflated layout.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.glide.BaseRequestListener;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.utils.PosterUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class MovieHeader extends CustomLayout {

    public ImageView imagePoster;
    private MovieHeaderImg mMovieHeaderImg;
    private MovieHeaderDetails mMovieHeaderDetails;
    protected BaseRequestListener<String, GlideDrawable> imageViewAfficheRequestListener;
    /**
     * Makes repeated setData calls start the poster request only once for each view instance.
     */
    protected boolean isImageLoaded = false;


    /**
     * Null when the inflated layout has no view with the header_details id.
     */
    @Nullable
    public MovieHeaderDetails getMovieHeaderDetails() {
        return mMovieHeaderDetails;
    }

    public MovieHeader(Context context) {
        super(context);
    }

    public MovieHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(getContext(), R.layout.view_movie_header, this);
        imagePoster = (ImageView) findViewById(R.id.header_poster);
        // findViewById returns null if the id is absent, which is why setData checks both
        // sub-views for null.
        mMovieHeaderDetails = (MovieHeaderDetails) findViewById(R.id.header_details);
        mMovieHeaderImg = (MovieHeaderImg) findViewById(R.id.header_img);
    }

    public void setData(Movie mMovie) {
        ImageView imageViewTrailer = (ImageView) findViewById(R.id.header_background_picture_reverse);
        TextView tvTitle = (TextView) findViewById(R.id.header_title);
        TextView tvOriginalTitle = (TextView) findViewById(R.id.header_original_title);

        // The poster loads only if the movie reports a valid poster; otherwise imagePoster keeps
        // its current content.
        if (!isImageLoaded && mMovie.hasValidPoster()){
            // DiskCacheStrategy.SOURCE caches the original downloaded data rather than resized
            // results, and centerCrop fills the image view.
            GlideLoader.loadAnimatedWithBigPlaceholder(getContext(), mMovie.getPosterUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imagePoster);
            isImageLoaded = true;
        }

        // An empty title leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(mMovie.getTitle())) {
            tvTitle.setText(mMovie.getTitle());
        }

        // The original-title view is optional in the layout. This code only makes it visible, when
        // the original title differs, and never hides it.
        if (tvOriginalTitle != null && mMovie.isOriginalTitleDifferent()) {
            tvOriginalTitle.setText(HtmlCompat.fromHtml(getContext().getString(R.string.vo_title_X, mMovie.getOriginalTitle())));
            tvOriginalTitle.setVisibility(VISIBLE);
        }

        if (mMovieHeaderDetails != null)
            mMovieHeaderDetails.setData(mMovie);
        if (mMovieHeaderImg != null)
            mMovieHeaderImg.setData(mMovie);

        Media media = mMovie.getFicheHeaderTrailer();
        // A missing trailer media or an empty thumbnail URL skips the background load. Otherwise
        // the URL goes through PosterUtil together with the target view before loading.
        if (media != null && !TextUtils.isEmpty(media.getThumbnailUrl())) {
            GlideLoader.load(getContext(), PosterUtil.getTrailerPoster(media.getThumbnailUrl(), imageViewTrailer))
                    .into(imageViewTrailer);
        }
    }
}

/*
 * Binds a series to the page header: title, original title, poster, trailer backdrop, and the
 * nested details and trailer image views. The nested views are found once in init and receive the
 * same series in setData. The poster is loaded at most once per view instance, while the other
 * parts are refreshed on every setData call.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.utils.PosterUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SerieHeader extends CustomLayout {

    public ImageView imagePoster;
    /**
     * Reset in init and set after the first poster load, so later setData calls keep the poster in
     * place.
     */
    protected boolean isImageLoaded;

    private SerieHeaderDetails mSerieHeaderDetails;
    private SerieHeaderImg mSerieHeaderImg;

    public SerieHeaderDetails getSerieHeaderDetails() {
        return mSerieHeaderDetails;
    }


    public SerieHeader(Context context) {
        super(context);
    }

    public SerieHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        isImageLoaded = false;
        inflate(getContext(), R.layout.view_serie_header, this);
        imagePoster = findViewById(R.id.header_poster);
        mSerieHeaderDetails = findViewById(R.id.header_details);
        mSerieHeaderImg = findViewById(R.id.header_img);
    }

    public void setData(final Serie data) {
        ImageView headerBackground = findViewById(R.id.header_background_picture_reverse);
        TextView header_title = findViewById(R.id.header_title);
        TextView header_subtitle = findViewById(R.id.header_original_title);

        // The subtitle appears only when it exists in the layout and the original title differs;
        // this call only ever shows it.
        if (header_subtitle != null && data.isOriginalTitleDifferent()) {
            header_subtitle.setText(HtmlCompat.fromHtml(getContext().getString(R.string.vo_title_X, data.getOriginalTitle())));
            header_subtitle.setVisibility(VISIBLE);
        }

        //Load Image
        if (!isImageLoaded) {
            // Glide keeps source images in its disk cache, and the poster is center-cropped into
            // its view.
            GlideLoader.loadAnimatedWithBigPlaceholder(getContext(), data.getPosterUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(imagePoster);
            isImageLoaded = true;
        }

        // An empty title leaves whatever text the title view already shows.
        if (!TextUtils.isEmpty(data.getTitle())) {
            header_title.setText(data.getTitle());
        }
        // Both nested views are optional and are skipped when findViewById found no such child.
        if (mSerieHeaderDetails != null) {
            mSerieHeaderDetails.setData(data);
        }

        if (mSerieHeaderImg != null) {
            mSerieHeaderImg.setData(data);
        }

        // The backdrop uses the trailer thumbnail, and PosterUtil receives the target view along
        // with the URL; without a trailer, the backdrop is left as it is.
        Media headerTrailer = data.getFicheHeaderTrailer();
        if (headerTrailer != null) {
            GlideLoader.load(getContext(), PosterUtil.getTrailerPoster(headerTrailer.getThumbnailUrl(), headerBackground))
                    .into(headerBackground);
        }
    }
}

/*
 * Binds a Media trailer to a row. It loads a centre-cropped thumbnail poster through Glide, shows
 * the title and opens the video player on tap.
 */
package com.galbelix.home.views.viewholer.trailer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.activities.video.VideoPlayerActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Media;
import com.galbelix.homesdk.utils.PosterUtil;
import com.bumptech.glide.Glide;

/**
 * ViewHolder for {@link Media} item
 */
public class TrailerViewHolder extends BaseViewHolder {

    public static final int LAYOUT_ID = R.layout.cell_trailer;

    private ImageView image;
    private TextView title;

    public TrailerViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.trailer_image);
        title = (TextView) itemView.findViewById(R.id.trailer_title);
    }

    public void bind(final Media media) {
        // A null media returns before anything changes, so a recycled row keeps its previous
        // image, title and click listener.
        if (media == null) {
            return;
        }

        // Clears any pending load on this recycled ImageView so that an earlier request cannot
        // land after the new one.
        Glide.clear(image);
        GlideLoader.load(getContext(), PosterUtil.getTrailerPoster(media.getThumbnailUrl(), image))
                .centerCrop()
                .into(image);
        // Without a title, the TextView keeps whatever text it already had.
        if (media.getTitle() != null) {
            title.setText(media.getTitle());
        }
        // A new listener is created on each bind and captures this media, which is why the
        // parameter is final.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayerActivity.openMe(getContext(), media);
            }
        });
    }
}

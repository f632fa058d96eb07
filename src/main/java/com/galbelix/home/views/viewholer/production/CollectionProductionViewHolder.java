/*
 * Shows one collection production as a title, a cropped poster and a macaron control, and handles
 * two kinds of click. bind must run before any click: it stores the production in mProduction,
 * which a macaron click passes to the listener set through setOnMacaronClickListener. A click on
 * the whole row instead opens the movie or serie screen for that production. The holder is itself
 * the macaron's click listener, so its onClick reacts only when the click comes from the macaron
 * view.
 */
package com.galbelix.home.views.viewholer.production;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.activities.movie.MovieActivity;
import com.galbelix.home.activities.serie.SerieActivity;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.collection.CollectionMacaron;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.MovieCollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.SerieCollectionProduction;
import com.galbelix.homesdk.utils.PosterUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CollectionProductionViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int HORIZONTAL_LAYOUT_ID = R.layout.cell_horizontal_collection_production;
    public static final int VERTICAL_LAYOUT_ID = R.layout.cell_vertical_collection_production;

    public interface OnMacaronClickListener {
        void onClick(CollectionProduction collectionProduction);
    }

    // region PROPERTIES

    public ImageView imageViewAffiche;
    public TextView textViewTitle;
    public CollectionMacaron mCollectionMacaron;
    private OnMacaronClickListener mOnMacaronClickListener;
    public CollectionProduction mProduction;

    // endregion

    // region CONSTRUCTORS

    public CollectionProductionViewHolder(View view) {
        super(view);
        imageViewAffiche = (ImageView) view.findViewById(R.id.cell_collection_affiche);
        textViewTitle = (TextView) view.findViewById(R.id.cell_collection_title);
        mCollectionMacaron = (CollectionMacaron) view.findViewById(R.id.cell_collection_macaron);
    }

    // endregion

    // region METHODS

    public void bind(final CollectionProduction collectionProduction) {
        // Kept so that onClick can report the production currently bound to this recycled holder.
        mProduction = collectionProduction;

        // The title is reset to empty rather than left alone, so a recycled row never keeps a
        // previous item's title.
        if(!TextUtils.isEmpty(collectionProduction.getTitle())) {
            textViewTitle.setText(collectionProduction.getTitle());
        } else {
            textViewTitle.setText("");
        }

        if(imageViewAffiche != null) {
            // Cancels any pending Glide load on this recycled image view before starting the new
            // one, so an older poster request cannot land on top of the new poster.
            Glide.clear(imageViewAffiche);
            String posterUrl = PosterUtil.getPosterUrlCrop(imageViewAffiche, collectionProduction.getPosterUrl());
            GlideLoader.load(getContext(), posterUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewAffiche);
        }

        if(mCollectionMacaron != null) {
            mCollectionMacaron.setData(collectionProduction);
            // Registered again on every bind; onClick compares the view it receives with the
            // macaron, so only the macaron reaches the listener.
            mCollectionMacaron.setOnClickListener(this);
        }

        // Each bind replaces the row listener with one that captures this call's production, so a
        // click always opens the item currently shown. A production that is neither a movie nor a
        // serie does nothing on click.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectionProduction.isMovie()) {
                    MovieCollectionProduction movieCollectionProduction = (MovieCollectionProduction) collectionProduction;
                    MovieActivity.openMe(getContext(), movieCollectionProduction.toIncompleteMovie(), imageViewAffiche);
                } else if(collectionProduction.isSerie()) {
                    SerieCollectionProduction serieCollectionProduction = (SerieCollectionProduction) collectionProduction;
                    SerieActivity.openMe(getContext(), serieCollectionProduction.toIncompleteSerie(), imageViewAffiche);
                }
            }
        });
    }

    // endregion

    // region GETTERS/SETTERS


    public void setOnMacaronClickListener(OnMacaronClickListener onMacaronClickListener) {
        mOnMacaronClickListener = onMacaronClickListener;
    }

    public void setMacaronIcon(int drawable) {
        if(mCollectionMacaron != null) {
            mCollectionMacaron.setIcon(drawable);
        }
    }

    // endregion
    @Override
    public void onClick(View view) {
        if(view == mCollectionMacaron) {
            if(mProduction != null && mOnMacaronClickListener != null) {
                mOnMacaronClickListener.onClick(mProduction);
            }
        }
    }
}

/*
 * Shows TV broadcasts in a recycler listing as movie cells or series cells. getAdapterCellViewType
 * reads each item's data and picks a view type id, and onAdapterCreateViewHolder turns that id
 * into a holder. onAdapterBindRealData then binds the Broadcast only into movie or series holders.
 * Any other item gets a plain BaseViewHolder that this class never binds. getInnerDataClass
 * reports Broadcast as the item class the listing works with.
 */
package com.galbelix.home.fragments.listing.tv.delegate;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.home.views.viewholer.tv.TvMovieViewHolder;
import com.galbelix.home.views.viewholer.tv.TvSerieViewHolder;
import com.galbelix.homesdk.model.object.Broadcast;
import com.gardenor.core.recycler.models.DataContainer;

/**
 * Delegate for tv broadcast listing
 */
public class TvProviderListingDelegate extends MediaProviderListingDelegate {

    /**
     * Create a new TvProviderListingDelegate
     * @param listingView The container view
     * @param orientation The listing orientation
     */
    public TvProviderListingDelegate(@NonNull SmartAutoReloadRecyclerView listingView, MainMediaProviderListingDelegate.Orientation orientation) {
        // Container and orientation are passed to the parent delegate unchanged.
        super(listingView, orientation);
    }

    @Override
    public Class<?> getInnerDataClass() {
        return Broadcast.class;
    }

    @IdRes
    @Override
    public int getAdapterCellViewType(DataContainer data, int position) {
        // The data may be of any type, so it is tested with instanceof before the cast; null or
        // non-Broadcast data falls through to the default id.
        Object dataTag = data.getData();
        if (dataTag instanceof Broadcast) {
            Broadcast broadcast = (Broadcast) dataTag;
            // Movie is checked first, so a broadcast for which both isMovie and isSerie are true
            // gets the movie cell type.
            if (broadcast.isMovie()) {
                return R.id.cell_view_type_movie;
            } else if (broadcast.isSerie()) {
                return R.id.cell_view_type_serie;
            }
        }
        return R.id.easy_default_cell_view_type;
    }

    @Override
    public RecyclerView.ViewHolder onAdapterCreateViewHolder(View inflatedView, ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.cell_view_type_movie:
                // mWithViewTransitions is inherited state and is handed to both TV holder types
                // alike.
                return new TvMovieViewHolder(inflatedView, mWithViewTransitions);
            case R.id.cell_view_type_serie:
                return new TvSerieViewHolder(inflatedView, mWithViewTransitions);
            default:
            // The default label shares this branch, so any unknown view type id also falls back to
            // BaseViewHolder.
            case R.id.easy_default_cell_view_type:
                return new BaseViewHolder(inflatedView);
        }
    }

    @Override
    public void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable innerData, int realPosition) {
        // The holder class, not the data, picks the branch; the cast to Broadcast relies on movie
        // and series holders only being created for Broadcast items.
        if (holder instanceof TvMovieViewHolder) {
            ((TvMovieViewHolder) holder).bind((Broadcast) innerData);
        } else if (holder instanceof TvSerieViewHolder) {
            ((TvSerieViewHolder) holder).bind((Broadcast) innerData);
        }
    }
}

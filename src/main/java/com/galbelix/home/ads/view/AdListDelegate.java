/*
 * Adapts the shared media-provider listing to lists of ad entries. The layout follows the list
 * orientation, and the view type depends on whether an EntityItemAd wraps a movie or a series. The
 * matching movie or series holder then binds the entry, and paging is turned off.
 */
package com.galbelix.home.ads.view;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.homesdk.model.object.EntityItemAd;
import com.gardenor.core.recycler.models.DataContainer;

public class AdListDelegate extends MediaProviderListingDelegate {

	public AdListDelegate(@NonNull SmartAutoReloadRecyclerView recyclerView, MainMediaProviderListingDelegate.Orientation orientation) {
		super(recyclerView, orientation);
	}

	//region layout

	@Override
	public int getCellLayoutId(int layoutType) {
		// layoutType is ignored; only HORIZONTAL uses the ad-specific cell, and every other
		// orientation uses the plain vertical production cell.
		return MainMediaProviderListingDelegate.Orientation.HORIZONTAL.equals(mOrientation)? R.layout.cell_horizontal_production_ad : R.layout.cell_vertical_production;
	}


	@Override
	public @IdRes int getAdapterCellViewType(DataContainer data, int position) {
		// A payload that is not Parcelable throws ClassCastException here, while null or any value
		// other than EntityItemAd falls through to the default view type.
		Parcelable parcelable = (Parcelable) data.getData();
		if (parcelable instanceof EntityItemAd) {
			EntityItemAd entityItemAd = (EntityItemAd) parcelable;
			// The movie check comes first; an item that is neither a movie nor a series gets the
			// default type.
			if (entityItemAd.entityItem.isMovie()) {
				return R.id.cell_view_type_movie;
			} else
			if (entityItemAd.entityItem.isSerie()) {
				return R.id.cell_view_type_serie;
			}
		}

		return R.id.easy_default_cell_view_type;
	}

	//endregion


	//region bind

	@Override
	public void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
		// Any other holder and payload pair is left unbound, without an error.
		if (holder instanceof SmartEntityItemViewHolder && data instanceof EntityItemAd) {
			SmartEntityItemViewHolder adHolder = (SmartEntityItemViewHolder) holder;
			adHolder.bind((EntityItemAd)data);
		}
	}

	//endregion


	//region getProductionViewHolder

	@Override
	public RecyclerView.ViewHolder getMovieViewHolder(View view, boolean horizontal) {
		return new MovieSmartEntityItemViewHolder<>(view, horizontal);
	}

	@Override
	public RecyclerView.ViewHolder getSerieViewHolder(View view, boolean horizontal) {
		return new SerieSmartEntityItemViewHolder<>(view, horizontal);
	}

	//endregion

	@Override
	public boolean isPageable() {
		return false;
	}
}

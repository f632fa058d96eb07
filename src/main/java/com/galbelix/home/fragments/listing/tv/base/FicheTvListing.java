/*
 * Abstract recycler listing of Broadcast items for fiche pages. It adds a fixed header titled with
 * the on-TV string and inflates cell_tv_program cells, which TvViewHolder binds. Layout depends on
 * the device: tablets scroll horizontally with spacing, and phones show a single vertical column
 * with no decoration. It loads one page only and stays hidden until the request responds;
 * subclasses supply the loading itself.
 */
package com.galbelix.home.fragments.listing.tv.base;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.tv.TvViewHolder;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Broadcast;

/**
 * TV broadcasts listing to be drawn inside the fiche pages
 */

public abstract class FicheTvListing extends SmartAutoReloadRecyclerView {

	public static final int MAX_NUMBER_OF_DIFFUSIONS = 3;

	public FicheTvListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FicheTvListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FicheTvListing(Context context) {
		super(context);
	}

	@Override
	protected Class<?> getInnerDataClass() {
		// onAdapterBindRealData casts each item to Broadcast, which relies on this class matching
		// the data.
		return Broadcast.class;
	}

	@Override
	protected View getFixedHeader() {
		HorizontalListingHeader header = new HorizontalListingHeader(getContext());
		header.setTitle(getString(R.string.on_tv));
		// Side padding is replaced with the fiche screen padding so the header lines up with the
		// rest of the page.
		header.overridePaddingSide(getResources().getDimensionPixelSize(R.dimen.padding_screen_fiche));
		return header;
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration() {
		// The four tablet dimensions are passed as top, bottom, then the same fiche side space
		// twice.
		if (DeviceConfig.isTablet()) {
			return new SpacesItemDecoration(
					getResources().getDimension(R.dimen.horizontal_listing_space_top),
					getResources().getDimension(R.dimen.horizontal_listing_space_bottom),
					getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side),
					getResources().getDimension(R.dimen.horizontal_listing_fiche_space_side));
		}

		// Phones get no decoration object.
		return null;
	}

	@NonNull
	@Override
	protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tv_program, parent, false);
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
		return new TvViewHolder(cellView);
	}


	@Override
	protected void onAdapterBindRealData(RecyclerView.ViewHolder recycleHolder, Parcelable data, int position) {
		// The cast holds because onAdapterCreateViewHolder always builds a TvViewHolder.
		TvViewHolder tvViewHolder = (TvViewHolder) recycleHolder;
		tvViewHolder.bind((Broadcast) data);
	}


	@Override
	public int getRecyclerOrientation() {
		if (DeviceConfig.isTablet()) {
			return RecyclerView.HORIZONTAL;
		}
		return RecyclerView.VERTICAL;
	}

	@Override
	public int getNbColumns() {
		// A single column or row, whichever orientation is in use.
		return 1;
	}

	@Override
	public boolean isPageable() {
		// Only one page is requested, so no further pages load on scroll.
		return false;
	}

	@Override
	public boolean hideViewUntilRequestResponse() {
		return true;
	}
}

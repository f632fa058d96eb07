/*
 * Configures a single-row, horizontally scrolling listing of CollectionProduction items on top of
 * SmartAutoReloadRecyclerView. The adapter hooks work as a chain: each cell is inflated from the
 * horizontal collection layout, wrapped in a CollectionProductionViewHolder, and later bound only
 * when its item is a CollectionProduction. Spacing comes from dimension resources, with the home
 * side value used on both sides. The class is abstract, so only subclasses are instantiated.
 */
package com.galbelix.home.views.vertical.collection;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.production.CollectionProductionViewHolder;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;

public abstract class HorizontalCollectionListingView extends SmartAutoReloadRecyclerView {

    public HorizontalCollectionListingView(Context context) {
        super(context);
    }

    public HorizontalCollectionListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalCollectionListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Four dimensions are read on each call, with the home side spacing passed twice so both
        // side parameters get the same value; getDimension returns pixel floats already scaled for
        // the device density.
        return new SpacesItemDecoration(
                getResources().getDimension(R.dimen.horizontal_listing_space_top),
                getResources().getDimension(R.dimen.horizontal_listing_space_bottom),
                getResources().getDimension(R.dimen.horizontal_listing_home_space_side),
                getResources().getDimension(R.dimen.horizontal_listing_home_space_side)
        );
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params and RecyclerView adds
        // the cell itself; passing true would attach the cell at once and return the parent
        // instead of the cell.
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_horizontal_collection_production, parent, false);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new CollectionProductionViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        // The cast relies on onAdapterCreateViewHolder building only
        // CollectionProductionViewHolder; data that is not a CollectionProduction, including null,
        // skips bind entirely.
        CollectionProductionViewHolder collectionProductionViewHolder = (CollectionProductionViewHolder) holder;

        if (data instanceof CollectionProduction) {
            collectionProductionViewHolder.bind(((CollectionProduction) data));
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return CollectionProduction.class;
    }

    @Override
    public int getNbColumns() {
        // One column combined with horizontal orientation gives a single scrolling row of cells.
        return 1;
    }

    @Override
    public int getRecyclerOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean hideViewUntilRequestResponse() {
        return true;
    }
}

/*
 * Sets up a vertical listing of CollectionProduction items on AutoZoningVerticalListing, covering
 * spacing, holder creation, binding and the cell layout. Holder creation is routed through
 * buildCollectionProductionViewHolder, a protected hook that subclasses override to configure each
 * holder while the adapter override stays fixed. Paging is allowed only while an account is logged
 * in.
 */
package com.galbelix.home.views.vertical.collection;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.AutoZoningVerticalListing;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.production.CollectionProductionViewHolder;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;

public abstract class MainVerticalCollectionListingView extends AutoZoningVerticalListing {


    public MainVerticalCollectionListingView(Context context) {
        super(context);
    }

    public MainVerticalCollectionListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainVerticalCollectionListingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        // Same shape as the horizontal spacing but from the vertical dimensions; the side value is
        // passed twice so both side parameters match.
        return new SpacesItemDecoration(
                getResources().getDimension(R.dimen.vertical_listing_space_top),
                getResources().getDimension(R.dimen.vertical_listing_space_bottom),
                getResources().getDimension(R.dimen.vertical_listing_space_side),
                getResources().getDimension(R.dimen.vertical_listing_space_side)
        );
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return CollectionProduction.class;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        // Delegating keeps the return type CollectionProductionViewHolder for subclasses, which is
        // the type onAdapterBindRealData casts every holder to.
        return buildCollectionProductionViewHolder(cellView, parent, viewType);
    }

    protected CollectionProductionViewHolder buildCollectionProductionViewHolder(View cellView, ViewGroup parent, int viewType) {
        // Default hook result: a bare holder with no click listener or icon set.
        return new CollectionProductionViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {

        // Any holder reaching here came from the hook above; an item that is not a
        // CollectionProduction, including null, is not bound.
        CollectionProductionViewHolder collectionProductionViewHolder = (CollectionProductionViewHolder) holder;

        if (data instanceof CollectionProduction) {
            collectionProductionViewHolder.bind(((CollectionProduction) data));
        }
    }

    /**
     * The login state is read on every call, so logging in or out changes the result without
     * rebuilding the view.
     */
    @Override
    public boolean isPageable() {
        // need to be loged In
        return AccountManager.get().isLogin();
    }

    @Override
    protected int getCellLayoutId() {
        // Supplies the vertical cell layout id to the base listing rather than inflating cells
        // here as the horizontal listing does.
        return R.layout.cell_vertical_collection_production;
    }

}

/*
 * Shows the catalogs held by the shared CatalogsFile container, one cell per Catalog, each bound
 * through a CatalogActivationViewHolder. request loads the full list, and filter replaces the
 * content with the list narrowed by type and search query. Tablets get two columns with side
 * spacing; phones get a single column with no decoration.
 */
package com.galbelix.home.views.vertical.catalog;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.AutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.catalogs.CatalogActivationViewHolder;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.utils.CatalogType;

public class VerticalCatalogActivationListingView extends AutoReloadRecyclerView {

    public VerticalCatalogActivationListingView(final Context context) {
        super(context);
    }

    public VerticalCatalogActivationListingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalCatalogActivationListingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void filter(@Nullable final CatalogType type, @Nullable final String searchQuery) {
        // Clearing first makes the filtered list replace the current items rather than add to
        // them. Both arguments may be null and are passed on as given.
        clearAll();
        addData(0, CatalogsFile.get().getCatalogContainer().getCatalogList(type, searchQuery));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Returns null on phones, so no spacing decoration is supplied there.
        return DeviceConfig.isTablet() ? new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.vertical_listing_space_side)) : null;
    }

    @Override
    protected Class<?> getInnerDataClass() {
        // Matches the Catalog cast in onAdapterBindRealData.
        return Catalog.class;
    }

    @Override
    public int getNbColumns() {
        return DeviceConfig.isTablet() ? 2 : 1;
    }

    @Override
    public void request(final boolean forceReload) {
        // Always loads the unfiltered list, whatever forceReload is.
        onPageLoaded(CatalogsFile.get().getCatalogContainer().getCatalogList());
    }

    @Override
    protected View onAdapterCreateCellView(final ViewGroup parent, final int viewType) {
        // There is a single cell kind: every cell uses this layout, whatever viewType holds.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.cell_catalog_activation, parent, false);
    }

    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View view, final ViewGroup parent, final int viewType) {
        return new CatalogActivationViewHolder(view);
    }

    @Override
    protected void onAdapterBindRealData(final RecyclerView.ViewHolder holder, final Parcelable data, final int dataPosition) {
        CatalogActivationViewHolder catalogActivationViewHolder = (CatalogActivationViewHolder)holder;
        catalogActivationViewHolder.setData((Catalog)data);
    }

    @Override
    public boolean isPageable() {
        // The whole catalog list arrives in one page.
        return false;
    }
}

/*
 * Lets the user reorder their enabled catalogs by dragging rows, then writes the new order back to
 * CatalogsFile. The adapter is filled from the enabled catalogs when the view is created, and
 * MovableTouchHelper turns drag gestures into moves on that adapter. onPause hands the adapter's
 * resulting list to reorderEnabledCatalog.
 */
package com.galbelix.home.fragments.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.movable.CatalogSortableAdapter;
import com.galbelix.home.utils.movable.MovableTouchHelper;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import java.util.List;

public class ListCatalogSortingFragment extends BaseFragment {

    public static ListCatalogSortingFragment getInstance() {
        return new ListCatalogSortingFragment();
    }

    private CatalogSortableAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_sortable);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tablets get side spacing around each row, taken from the vertical listing dimension.
        if (DeviceConfig.isTablet()) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.vertical_listing_space_side)));
        }

        adapter = new CatalogSortableAdapter(CatalogsFile.get().getCatalogContainer().getEnabledCatalog());

        recyclerView.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new MovableTouchHelper(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    /**
     * Subclasses may supply another layout; it must still contain R.id.recycler_view_sortable,
     * which onCreateView looks up.
     */
    protected int getLayoutRes(){
        return R.layout.fragment_catalog_sorting;
    }

    @Override
    public void onPause() {
        super.onPause();

        // adapter stays null if the view was never created, so there is no order to save.
        if (adapter == null) {
            return;
        }

        // Register the new order of the catalog
        List<Catalog> newList = adapter.getData();

        // Saving on each pause stores the order whenever the user leaves the screen, with no
        // separate confirm step.
        CatalogsFile.get().reorderEnabledCatalog(newList);
    }
}

/*
 * Lets the user reorder the favorite lists by dragging. onCreateView fills a RecyclerView with a
 * FavoriteListSortableAdapter built from the FavoriteLists singleton. It then attaches an
 * ItemTouchHelper whose MovableTouchHelper callback works on that adapter. onPause writes the
 * adapter's current order back to FavoriteLists. The layout from getLayoutRes must contain
 * recycler_view_sortable.
 */
package com.galbelix.home.fragments.favorite;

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
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.utils.movable.FavoriteListSortableAdapter;
import com.galbelix.home.utils.movable.MovableTouchHelper;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.config.DeviceConfig;

public class FavoriteListSortingFragment extends BaseFragment {

    /*
     ** Members
     */

    private FavoriteListSortableAdapter mAdapter;

    /*
     ** Use
     */

    public static FavoriteListSortingFragment getInstance() {
        return new FavoriteListSortingFragment();
    }

    /*
     ** Lifecycle
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate view
        final View view = inflater.inflate(getLayoutRes(), container, false);

        // Init recycler view
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_sortable);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only tablets get side spacing through an item decoration; phones get no decoration.
        if (DeviceConfig.isTablet()) {
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.vertical_listing_space_side));
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Update adapter
        mAdapter = new FavoriteListSortableAdapter(FavoriteLists.get().getFavoriteList());
        recyclerView.setAdapter(mAdapter);

        // Add item touch helper to recycler view
        ItemTouchHelper.Callback callback = new MovableTouchHelper(mAdapter);
        // The callback wraps the adapter, so drag gestures caught by the helper are handed to it.
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onPause() {
        // The order is committed once each time the screen pauses rather than on every move.
        // mAdapter is set in onCreateView, which runs before onPause.
        super.onPause();

        // Save the sorted favorite lists
        FavoriteLists.get().setFavoriteLists(mAdapter.getData());
    }

    /*
     ** Override
     */

    protected int getLayoutRes() {
        return R.layout.fragment_favorite_list_sorting;
    }
}

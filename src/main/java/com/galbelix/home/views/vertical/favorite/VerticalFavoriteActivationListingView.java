/*
 * Shows the user's favorite lists as vertical activation cells, filled from the FavoriteLists
 * singleton rather than from a network call. request hands the current favorite list straight to
 * onPageLoaded. update replaces the whole list only when the adapter's data no longer equals the
 * stored list. Tablets get two columns with side spacing, and phones get one column with no
 * decoration. The list is not pageable, so everything arrives in that single page.
 */
package com.galbelix.home.views.vertical.favorite;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.AutoReloadRecyclerView;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.home.views.viewholer.favorite.FavoriteListActivationViewHolder;
import com.galbelix.homesdk.config.DeviceConfig;

public class VerticalFavoriteActivationListingView extends AutoReloadRecyclerView {

    public VerticalFavoriteActivationListingView(final Context context) {
        super(context);
    }

    public VerticalFavoriteActivationListingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalFavoriteActivationListingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update() {
        // Comparing with equals first skips a full rebind when the adapter already holds an equal
        // list. For example, calling update twice in a row rebinds at most once.
        if (!FavoriteLists.get().getFavoriteList().equals(getData())) {
            updateWholeList(FavoriteLists.get().getFavoriteList());
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // On phones, null is returned in place of a decoration. On tablets the side spacing comes
        // from vertical_listing_space_side.
        return DeviceConfig.isTablet() ?
                new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.vertical_listing_space_side))
                : null;
    }

    @Override
    protected void request(final boolean clean) {
        // The clean flag is ignored. The data is local, so the page is delivered within this call.
        onPageLoaded(FavoriteLists.get().getFavoriteList());
    }

    @Override
    @NonNull
    protected View onAdapterCreateCellView(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the cell itself. Passing parent
        // still lets the layout params from cell_favorite_list_activation apply.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_favorite_list_activation, parent, false);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View itemView, final ViewGroup parent, final int viewType) {
        return new FavoriteListActivationViewHolder(itemView);
    }

    /**
     * The casts rely on every item being a FavoriteListParams, matching getInnerDataClass, and
     * every holder coming from onAdapterCreateViewHolder.
     */
    @Override
    protected void onAdapterBindRealData(final RecyclerView.ViewHolder viewHolder, final Parcelable parcelable, final int position) {
        ((FavoriteListActivationViewHolder) viewHolder).setData((FavoriteListParams) parcelable);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return FavoriteListParams.class;
    }

    @Override
    public int getNbColumns() {
        // Two columns on tablets, one on phones. This matches the spacing decoration being added
        // only on tablets.
        return DeviceConfig.isTablet() ? 2 : 1;
    }

    @Override
    public boolean isPageable() {
        return false;
    }
}

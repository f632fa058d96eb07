/*
 * Lists the user's favorite lists in a single column, one ParameterizableListingView row per
 * FavoriteListParams, read from the FavoriteLists singleton. request hands that whole list to
 * onPageLoaded at once. Later, update re-reads the singleton and either refreshes every row or
 * closes the hosting activity once no favorites remain.
 */
package com.galbelix.home.views.list;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.viewholer.list.ParameterizableListingViewHolder;
import com.gardenor.util.collection.IterUtil;

public class FavoriteListListingView extends SmartAutoReloadRecyclerView {

    public FavoriteListListingView(Context context) {
        super(context);
    }

    public FavoriteListListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoriteListListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getNbColumns() {
        return 1;
    }

    @Override
    public boolean isPageable() {
        // Not pageable, because request already delivers the entire list in one call.
        return false;
    }

    @Override
    protected void request(boolean refresh) {
        // The refresh flag is ignored, so a first load and a refresh both deliver the singleton's
        // current list.
        onPageLoaded(FavoriteLists.get().getFavoriteList());
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(ViewGroup parent, int viewType) {
        return new ParameterizableListingView(getContext());
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(View cellView, ViewGroup parent, int viewType) {
        return new ParameterizableListingViewHolder(cellView);
    }

    @Override
    protected void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        // A holder or data item of any other type is left unbound.
        if (holder instanceof ParameterizableListingViewHolder && data instanceof FavoriteListParams) {
            FavoriteListParams params = (FavoriteListParams) data;
            ((ParameterizableListingViewHolder) holder).getParameterizableListingView().setData(params);
        }
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return FavoriteListParams.class;
    }

    public void update() {
        // Before the first load there is no data, so update does nothing. This keeps it from
        // closing the activity or filling the list ahead of the initial request.
        if (IterUtil.isEmpty(getData())) {
            return;
        }

        doUpdate();
    }

    protected void doUpdate() {
        // When the last favorite list is gone, the hosting activity is closed rather than showing
        // an empty screen. With no parent activity, nothing happens.
        if (FavoriteLists.get().isEmpty()) {
            Activity activity = getParentActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            updateWholeList(FavoriteLists.get().getFavoriteList());
        }
    }
}

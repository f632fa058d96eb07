/*
 * Base delegate for cast lists. It declares CastMember as the item type, creates a
 * CastingViewHolder for every row and binds each item to it. Subclasses decide only the cell
 * layout, as CastingProductionDelegate does by orientation.
 */
package com.galbelix.home.fragments.listing.star;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;
import com.galbelix.home.views.viewholer.casting.CastingViewHolder;
import com.galbelix.homesdk.model.object.CastMember;

public abstract class MainCastingProductionDelegate extends MediaProviderListingDelegate {

    public MainCastingProductionDelegate(@NonNull SmartAutoReloadRecyclerView autoReloadRecyclerView, MainMediaProviderListingDelegate.Orientation orientation) {
        super(autoReloadRecyclerView, orientation);
    }

    @Override
    public Class<?> getInnerDataClass() {
        return CastMember.class;
    }

    @Override
    public RecyclerView.ViewHolder onAdapterCreateViewHolder(final View view, final ViewGroup parent, final int viewType) {
        // The view-transition flag held by the base delegate is passed on, so each holder knows
        // whether to run view transitions.
        return new CastingViewHolder(view, mWithViewTransitions);
    }

    @Override
    public void onAdapterBindRealData(final RecyclerView.ViewHolder holder, final Parcelable item, final int position) {
        // Holders of any other type are left unbound. The item is cast to CastMember, which holds
        // as long as the adapter's items match getInnerDataClass.
        if (holder instanceof CastingViewHolder) {
            final CastingViewHolder viewHolder = (CastingViewHolder) holder;
            viewHolder.bind((CastMember) item);
        }
    }

}

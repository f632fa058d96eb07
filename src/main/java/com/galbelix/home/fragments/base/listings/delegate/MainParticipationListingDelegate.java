/*
 * Listing delegate for participation items. It reports Participation as its data class, inflates
 * the production cell layout for the orientation and builds a participation holder for every cell,
 * whatever the view type. Binding casts the holder without checking and binds only when the data
 * really is a Participation; other data is left unbound.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.views.viewholer.participation.ParticipationViewHolder;
import com.galbelix.homesdk.model.object.Participation;

public class MainParticipationListingDelegate extends MediaProviderListingDelegate {

    public MainParticipationListingDelegate(@NonNull SmartAutoReloadRecyclerView recycler, MainMediaProviderListingDelegate.Orientation orientation) {
        super(recycler, orientation);
    }

    @Override
    public Class<?> getInnerDataClass() {
        return Participation.class;
    }

    @Override
    public int getCellLayoutId(int position) {
        return MainMediaProviderListingDelegate.Orientation.VERTICAL.equals(mOrientation) ? R.layout.cell_vertical_production : R.layout.cell_horizontal_production;
    }

    @Override
    public RecyclerView.ViewHolder onAdapterCreateViewHolder(View v, ViewGroup parent, int viewType) {
        // Every view type, including the default, gets a participation holder, so this delegate
        // must serve only participation items.
        return new ParticipationViewHolder(v, mWithViewTransitions);
    }

    @Override
    public void onAdapterBindRealData(RecyclerView.ViewHolder holder, Parcelable data, int position) {
        ParticipationViewHolder participationViewHolder = (ParticipationViewHolder) holder;
        if (data instanceof Participation) {
            Participation participation = (Participation) data;
            participationViewHolder.bind(participation);
        }
    }
}

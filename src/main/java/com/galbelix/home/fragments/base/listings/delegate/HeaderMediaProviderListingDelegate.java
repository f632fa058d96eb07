/*
 * Sets out the contract a listing adapter uses for scrollable headers: it asks how many there are,
 * has each view created and bound, and passes instance-state bundles for saving and restoring.
 */
package com.galbelix.home.fragments.base.listings.delegate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderMediaProviderListingDelegate {

    public abstract int getAdapterScrollableHeaderCount();

    public abstract View onAdapterCreateScrollableHeader(ViewGroup parent, int viewType);

    public abstract void onAdapterBindScrollableHeader(RecyclerView.ViewHolder holder, int position);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);
}

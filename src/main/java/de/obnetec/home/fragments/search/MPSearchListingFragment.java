/*
 * A search results screen that carries its query through the fragment arguments. getInstance
 * stores the query with BundleManager, onCreate reads it back into mQuery, and createContent hands
 * it to a new MPSearchListingView. The query therefore travels from arguments, to field, to view,
 * and createContent only gets a value if onCreate has already filled mQuery.
 */
package de.obnetec.home.fragments.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;

public class MPSearchListingFragment extends VerticalListingFragment {

    /**
     * Filled in onCreate from the arguments. It can be null if getInstance was given null.
     */
    protected String mQuery;

    /**
     * Create a new instance of {@link MPSearchListingFragment}
     *
     * @param query Search query
     */
    public static MPSearchListingFragment getInstance(String query) {
        MPSearchListingFragment fragment = new MPSearchListingFragment();
        new BundleManager()
                .attachQuery(query)
                .into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so mQuery is already set while the base class carries on
        // with its setup.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContent() {
        MPSearchListingView view = new MPSearchListingView(getContext());
        // The view sends no request here; the query only has to be set before the view's first
        // request.
        view.setQuery(mQuery);
        return view;
    }

}

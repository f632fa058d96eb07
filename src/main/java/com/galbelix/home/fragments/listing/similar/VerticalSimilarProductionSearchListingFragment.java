/*
 * Vertical list of titles similar to a search query. getInstance stores the query in the
 * fragment's arguments, onCreate reads it back, and createContent passes it to the list view.
 */
package com.galbelix.home.fragments.listing.similar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.similar.VerticalSimilarMediaSearchListingView;

public class VerticalSimilarProductionSearchListingFragment extends VerticalListingFragment
{
    /**
     * Query restored from the arguments; it is null-safe only as far as extractQuery is.
     */
    protected String mQuery;

    public static VerticalSimilarProductionSearchListingFragment getInstance(String query)
    {
        VerticalSimilarProductionSearchListingFragment fragment = new VerticalSimilarProductionSearchListingFragment();
        // The query travels in the fragment's arguments, so it is still there when the fragment is
        // re-created.
        new BundleManager().attachQuery(query).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Read before super.onCreate, so mQuery is set by the time createContent uses it.
        mQuery = new BundleManager().from(this).extractQuery();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View createContent()
    {
        VerticalSimilarMediaSearchListingView view = new VerticalSimilarMediaSearchListingView(getContext());
        // The view starts with the stored query already set.
        view.setQuery(mQuery);
        return view;
    }

}

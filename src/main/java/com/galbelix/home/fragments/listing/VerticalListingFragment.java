/*
 * Base class for fragments that show one listing view inside an inflated wrapper layout.
 * onCreateView inflates getLayoutId(), asks the subclass for its view through createContent(), and
 * adds that view to the root. The getters then return that view, either as it is or cast to a
 * listing type.
 */
package com.galbelix.home.fragments.listing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.base.listings.AutoReloadRecyclerView;
import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;

public abstract class VerticalListingFragment extends BaseFragment
{
    protected View content;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        // The cast requires the layout's root element to be a ViewGroup, because the content view
        // is added into it.
        ViewGroup root = ( ViewGroup ) inflater.inflate( getLayoutId(), container, false );
        content = createContent();
        if ( root != null ) root.addView( content );

        return root;
    }

    public View getContent() { return content; }
    /**
     * These casts are unchecked, so calling the getter that does not match the type returned by
     * createContent throws ClassCastException, and both getters return null before onCreateView
     * has run.
     */
    public AutoReloadRecyclerView getRecyclerContent() { return ( ( AutoReloadRecyclerView ) content ); }
    public VerticalMediaProviderListing getMediaProviderListingContent() { return ( ( VerticalMediaProviderListing ) content ); }

    protected abstract View createContent();

    @LayoutRes
    public int getLayoutId()
    {
        return R.layout.generic_vertical_listing;
    }
}

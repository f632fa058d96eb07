/*
 * Loader fragment that passes text filters on to its letter list view.
 */
package com.galbelix.home.fragments.listing.base;

import com.galbelix.home.fragments.base.SmartLoaderFragment;
import com.galbelix.home.utils.listing.LetterListView;

public abstract class FilterableVerticalListing extends SmartLoaderFragment implements Filterable
{
    protected LetterListView mLetterListView;

    @Override
    public void filter( String filter )
    {
        // A filter that arrives while the fragment is not added, or before mLetterListView is set,
        // is dropped.
        if ( !isAdded() ) {
            return;
        }

        if(mLetterListView != null) {
            mLetterListView.filter( filter );
        }
    }
}

/*
 * Vertical listing delegate for search results that uses a dedicated star cell layout for person
 * items and hands every other view type to the parent delegate.
 */
package de.obnetec.home.fragments.search.delegate;

import androidx.annotation.NonNull;

import com.galbelix.home.fragments.base.listings.SmartAutoReloadRecyclerView;
import com.galbelix.home.fragments.base.listings.delegate.MainMediaProviderListingDelegate;
import com.galbelix.home.fragments.base.listings.delegate.MediaProviderListingDelegate;

import de.obnetec.home.R;

public class MPVerticalSearchDelegate extends MediaProviderListingDelegate {

    public MPVerticalSearchDelegate(@NonNull SmartAutoReloadRecyclerView recyclerView) {
        // Orientation is always vertical here, so callers only pass the recycler view.
        super(recyclerView, MainMediaProviderListingDelegate.Orientation.VERTICAL);
    }

    @Override
    public int getCellLayoutId(int viewType) {
        if (viewType == R.id.cell_view_type_person) {
            return R.layout.cell_vertical_search_star;
        } else {
            // Any view type other than person falls back to the parent's layout choice.
            return super.getCellLayoutId(viewType);
        }
    }
}

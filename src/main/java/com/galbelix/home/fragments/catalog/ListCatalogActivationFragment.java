/*
 * Lists catalogs the user can activate, with a filterable vertical listing, a search field in the
 * toolbar and a Sort action that leaves for the sorting screen. Each change of the search text
 * filters the listing, and choosing a catalog type clears and collapses the search. While
 * attached, the fragment listens to CatalogsFile for catalog changes and refreshes the Sort item,
 * which is enabled only when two or more catalogs are enabled.
 */
package com.galbelix.home.fragments.catalog;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.catalog.CatalogSortingActivity;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.search.SearchViewCustomize;
import com.galbelix.home.views.catalog.VerticalFilterableCatalogListingView;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.utils.CatalogType;
import com.gardenor.analytics.TagManager;

public class ListCatalogActivationFragment extends VerticalListingFragment implements
        VerticalFilterableCatalogListingView.OnCatalogTypeSelected {

    protected SearchView mSearchView;
    protected MenuItem mMenuItemSearch;
    private MenuItem menuItemSort;
    /**
     * Created once per fragment, so the receiver registered in onAttach is the same object passed
     * for removal in onDetach.
     */
    protected ActivationCatalogEvolution mActivationCatalogEvolution = new
            ActivationCatalogEvolution();

    public static ListCatalogActivationFragment getInstance() {
        return new ListCatalogActivationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the toolbar never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_catalog, menu);

        menuItemSort = menu.findItem(R.id.action_sort);
        // The Sort item shows a custom text view, so its click listener goes on that view, not
        // through menu item selection.
        menuItemSort.setActionView(R.layout.single_item_text_view);
        TextView singleTextView = (TextView) menuItemSort.getActionView();
        singleTextView.setText(getString(R.string.sort));
        singleTextView.findViewById(R.id.singleItemTextView).setOnClickListener(onMenuItemClicked);
        singleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

        mMenuItemSearch = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) mMenuItemSearch.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((VerticalFilterableCatalogListingView) getContent()).filter(newText);
                return false;
            }
        });
        mSearchView.setQueryHint(getString(R.string.search_a_catalog));
        SearchViewCustomize.setDefaultUI(mSearchView);
        // Sets the Sort colour and enabled state for the current catalog count as soon as the menu
        // exists.
        updateMenuItemUI();
    }

    protected View.OnClickListener onMenuItemClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current activity is closed first, and the sorting screen is then started from
            // the clicked view's context.
            if (getActivity() != null) {
                getActivity().finish();
            }
            CatalogSortingActivity.openMe(v.getContext());
        }
    };

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga().screen("Catalogues_Add").tag();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CatalogsFile.get().setOnCatalogEvolution(mActivationCatalogEvolution);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved here, and super is not called.
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CatalogsFile.get().removeOnHistoricEvolution(mActivationCatalogEvolution);
    }

    public void updateMenuItemUI() {
        // True only with two or more enabled catalogs; for example, one enabled catalog gives a
        // secondary-coloured, disabled Sort item, while two give an accent-coloured, enabled one.
        boolean hasOneCatalogActivated = (CatalogsFile.get().getCatalogContainer().getEnabledCatalog().size() >= 2);
        int colorId = R.color.textColorSecondary;
        if (hasOneCatalogActivated) {
            colorId = R.color.colorAccent;
        }
        TextView singleTextView = MenuItemBuilder.getSingleTextView(menuItemSort);
        singleTextView.setTextColor(ContextCompat.getColor(getActivity(), colorId));
        singleTextView.setEnabled(hasOneCatalogActivated);
    }

    @Override
    protected View createContent() {
        VerticalFilterableCatalogListingView catalogListingView = new VerticalFilterableCatalogListingView(getContext());
        catalogListingView.setOnCatalogTypeSelected(this);
        return catalogListingView;
    }

    protected class ActivationCatalogEvolution extends CatalogsFile
            .CatalogEvolutionBroadcastReceiver {

        @Override
        public void onCatalogEvolution() {
            // Catalog changes can arrive before the options menu is built; updateMenuItemUI needs
            // menuItemSort, so the refresh waits until then.
            if (menuItemSort != null) {
                updateMenuItemUI();
            }
        }
    }

    @Override
    public void onCatalogTypeSelected(CatalogType catalogType) {
        // mSearchView is set only in onCreateOptionsMenu; the query is cleared without submitting
        // before the search item collapses.
        if (mSearchView != null) {
            mSearchView.setQuery(null, false);
            mMenuItemSearch.collapseActionView();
        }
    }
}

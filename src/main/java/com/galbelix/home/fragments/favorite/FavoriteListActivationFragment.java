/*
 * Lists the favorite lists in a vertical view and offers a Sort menu item that opens the sorting
 * activity. On attach it registers a receiver with the FavoriteLists singleton and removes it on
 * detach. Whenever the lists change, the receiver recolors the menu item: accent when at least two
 * lists exist, secondary text color otherwise. onResume refreshes the listing view, which
 * createContent must have built first.
 */
package com.galbelix.home.fragments.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.favorite.FavoriteListSortingActivity;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.home.views.vertical.favorite.VerticalFavoriteActivationListingView;

import java.util.List;

/**
 * Fragment listing the favorite lists, with a menu item opening their sorting screen
 */
public class FavoriteListActivationFragment extends VerticalListingFragment {

    /**
     * Kept as a field so the instance registered in onAttach is the same one removed in onDetach.
     */
    protected ActivationFavoriteListEvolution mActivationCatalogEvolution = new ActivationFavoriteListEvolution();
    /**
     * Stays null until onCreateOptionsMenu runs, which is why the receiver checks it before
     * recoloring.
     */
    private MenuItem menuItem;
    protected VerticalFavoriteActivationListingView mVerticalFavoriteActivationListingView;

    /*
     ** Use
     */

    public static FavoriteListActivationFragment getInstance() {
        return new FavoriteListActivationFragment();
    }

    /*
     ** Lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The click listener opens sorting whatever the list count; only the color signals whether
        // sorting makes sense.
        menuItem = MenuItemBuilder.inflateSingleItem(menu, inflater, getString(R.string.sort), ContextCompat.getColor(getContext(), R.color.colorAccent), onMenuItemClicked);
        // Applied at once so the color matches the current list count without waiting for a change
        // event.
        updateMenuItemUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FavoriteLists.get().setOnFavoriteListEvolution(mActivationCatalogEvolution);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FavoriteLists.get().removeOnHistoricEvolution(mActivationCatalogEvolution);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so changes made while this fragment was paused, such as a new order
        // saved by the sorting screen, are shown.
        mVerticalFavoriteActivationListingView.update();
    }

    /*
     ** Override
     */

    /**
     * Creates the listing view
     *
     * @return the listing view
     */
    @Override
    protected View createContent() {
        mVerticalFavoriteActivationListingView = new VerticalFavoriteActivationListingView(getContext());
        return mVerticalFavoriteActivationListingView;
    }

    protected View.OnClickListener onMenuItemClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FavoriteListSortingActivity.openMe(getContext());
        }
    };

    /**
     * Refreshes the menu item when the favorite lists change
     */
    protected class ActivationFavoriteListEvolution extends FavoriteLists.FavoriteListEvolutionBroadcastReceiver {

        @Override
        public void onFavoriteListEvolution(List<FavoriteListParams> favoriteListParams) {
            if (menuItem != null) {
                updateMenuItemUI();
            }
        }
    }

    public void updateMenuItemUI() {
        // With one favorite list the size is 1, below 2, so textColorSecondary is used; with two
        // or more the item turns colorAccent.
        int menuItemColorId = canActivateMenuItem() ? R.color.colorAccent : R.color.textColorSecondary;
        TextView menuItemText = MenuItemBuilder.getSingleTextView(menuItem);
        menuItemText.setTextColor(ContextCompat.getColor(
                getActivity(), menuItemColorId));
    }

    private boolean canActivateMenuItem() {
        return FavoriteLists.get().size() >= 2;
    }
}

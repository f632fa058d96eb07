/*
 * Shows the user's favorite lists in a FavoriteListListingView, which createContent builds and the
 * fragment keeps. An options menu item labelled "manage" opens FavoriteListActivationActivity. The
 * view is updated on every resume, and the screen is tagged for analytics.
 */
package com.galbelix.home.fragments.listing.favorite;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.favorite.FavoriteListActivationActivity;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.views.list.FavoriteListListingView;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.gardenor.analytics.TagManager;

public class VerticalFavoriteListingFragment extends VerticalListingFragment implements View.OnClickListener {
    protected FavoriteListListingView parameterizableListingView;

    public static VerticalFavoriteListingFragment getInstance() {
        return new VerticalFavoriteListingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the manage item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // getString and getContext need an attached fragment, so the item is only added while
        // attached.
        if (isAdded()) {
            MenuItemBuilder.inflateSingleItem(menu, inflater, getString(R.string.manage), ContextCompat.getColor(getContext(), R.color.colorAccent), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updating on each resume picks up changes made elsewhere, for example in the manage
        // screen; createContent must already have set the view.
        parameterizableListingView.update();
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();

        TagManager.ga()
                .screen("Selection_My_Lists")
                .tag();
    }

    @Override
    protected View createContent() {
        parameterizableListingView = new FavoriteListListingView(getContext());
        return parameterizableListingView;
    }

    @Override
    public void onClick(View v) {
        // Handles the menu item's click, which was registered with this fragment as listener.
        FavoriteListActivationActivity.openMe(getContext());
    }
}

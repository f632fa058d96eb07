/*
 * Shows a walkthrough over the activity's content that points at the toolbar's favorite action.
 * addOver adds it, and isWalkThroughNeeded is the static check for whether it is due. Once the
 * view exists, a posted task shows two popups below the favorite anchor, a triangle and an info
 * panel, and records them in displayedPopup. remove, called from the overlay's button or on any
 * favorite-list change, dismisses those popups and removes the fragment with a fade. onDestroyView
 * dismisses and forgets whatever popups remain.
 */
package com.galbelix.home.fragments.onboarding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteLists;
import com.galbelix.home.views.favorite.FavoriteIcon;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteWalkThroughFragment extends BaseFragment {
    /**
     * Tag under which addOver registers the fragment and remove looks it up, so both sides must
     * keep using this same value.
     */
    public static final String FRAGMENT_TAG = "FavoriteWalkThroughFragment";
    // menu item the popups are anchored to
    private static final int mAnchorViewId = R.id.action_favorite;
    // a list of all popup displayed
    private List<PopupWindow> displayedPopup = new ArrayList<>();

    /**
     * Adds a new instance over the content container; commitAllowingStateLoss lets the add go
     * through even after the activity saved its state, in which case the transaction is not
     * restored.
     */
    public static void addOver(BaseToolbarActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.easy_home_content_fragment, FavoriteWalkThroughFragment.getInstance(), FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Reached from the dismiss button and from the favorite-list listener; the early returns cover
     * a fragment already detached from its activity or no longer registered under FRAGMENT_TAG.
     */
    public void remove() {
        if (getActivity() == null) {
            return; // already removed
        }

        // Popups are dismissed before the removal transaction, so they vanish at once instead of
        // staying visible through the fade-out until onDestroyView.
        if (!IterUtil.isEmpty(displayedPopup)) {
            for (PopupWindow popupWindow : displayedPopup) { // dismiss tooltips
                popupWindow.dismiss();
            }
        }

        // remove
        Fragment fragment = getActivity().getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null || !fragment.isAdded()) {
            return; // already removed
        }

        // Enter animation 0 means none; fade_out applies to the removed fragment's view.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(0, android.R.anim.fade_out)
                .remove(fragment).commitAllowingStateLoss();
    }

    protected static FavoriteWalkThroughFragment getInstance() {
        return new FavoriteWalkThroughFragment();
    }

    @Override
    public void onDestroyView() {
        // Popups live in their own windows, so they are dismissed along with the view.
        for (PopupWindow popupWindow : displayedPopup) {
            popupWindow.dismiss();
        }
        // Emptying the list means a later view of this instance starts with no stale windows to
        // dismiss again.
        displayedPopup.clear();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_favorite_walkthrough, container, false);
        fragmentView.findViewById(R.id.favorite_walk_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // dismiss current walkthrough
                remove();
            }
        });
        // all done
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() == null) {
            return;
        }
        // Deferred through the view's message queue, so popup display and listener registration
        // run after this lifecycle callback returns rather than inside it.
        getView().post(new Runnable() {
            @Override
            public void run() {
                manageMenuItem();
                // Any change to the favorite lists ends the walkthrough.
                FavoriteLists.get().setOnFavoriteListEvolution(new FavoriteLists.FavoriteListEvolutionBroadcastReceiver() {
                    @Override
                    public void onFavoriteListEvolution(List<FavoriteListParams> favoriteListParams) {
                        // the favorite lists changed
                        remove();
                    }
                });
            }
        });
    }

    /**
     * True only when the favorite item exists with a FavoriteIcon action view, onboarding is
     * enabled, the favoritable-list-seen count is exactly 2 and there are no favorite lists; a
     * count of 1 or 3 returns false.
     */
    public static boolean isWalkThroughNeeded(Menu menu) {
        boolean showWalkThrough = false;
        MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
        if (favoriteItem != null && favoriteItem.getActionView() != null && favoriteItem.getActionView() instanceof
                FavoriteIcon) {
            FavoriteIcon favoriteIcon = (FavoriteIcon) favoriteItem.getActionView();
            if (Features.hasOnBoarding() && UserPreferences.getCountFavoritableListSeen(favoriteIcon.getContext()) == 2
                    && FavoriteLists.get().isEmpty()) {
                showWalkThrough = true;
            }
        }
        return showWalkThrough;
    }

    @SuppressLint("InflateParams")
    protected void manageMenuItem() {
        if (getActivity() == null) {
            return;
        }

        // create triangle popup
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ic_walkthrough_triangle);

        // pre-compute width and height
        imageView.measure(0, 0);

        // get favorites anchor view
        View anchorView = getActivity().findViewById(mAnchorViewId);
        // Without the menu item's view there is nothing to anchor to, so no popup is shown.
        if (anchorView == null) {
            return;
        }
        // measure(0, 0) passes UNSPECIFIED specs, giving natural sizes that the offsets below
        // depend on.
        anchorView.measure(0, 0);

        // create popup for triangle
        PopupWindow triangleWindow = new PopupWindow(getContext());
        triangleWindow.setBackgroundDrawable(null);
        triangleWindow.setContentView(imageView);
        // Centres the triangle under the anchor: with an anchor 48 px wide and a triangle 16 px
        // wide, x offset is 24 - 8 = 16.
        triangleWindow.showAsDropDown(anchorView, (anchorView.getMeasuredWidth() / 2) - (imageView
                .getMeasuredWidth() / 2), 0);
        displayedPopup.add(triangleWindow);

        // create popup for infos
        PopupWindow windowInfos = new PopupWindow(getContext());
        // Inflated with a null root, hence the InflateParams suppression; the layout's root params
        // are not applied.
        windowInfos.setContentView(getLayoutInflater(null).inflate(R.layout.view_walkthrough_popup, null));
        windowInfos.setBackgroundDrawable(null);
        // placed just below the triangle, overlapping it by one pixel
        windowInfos.showAsDropDown(anchorView, 0, imageView.getMeasuredHeight() - 1);
        displayedPopup.add(windowInfos);
    }
}

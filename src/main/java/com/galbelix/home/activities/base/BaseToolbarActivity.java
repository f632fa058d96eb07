/*
 * Shared base for screens with the coordinator toolbar. super.onCreate inflates the layout and
 * asks the subclass for its content fragment and toolbar params, so subclasses read their extras
 * before calling it. After that the toolbar becomes the action bar and tagScreen runs. When
 * canBeFavorite is true, the menu gains the favourite-list icon through mFavoriteListDelegate, and
 * the remaining methods describe and refresh the list that icon saves.
 */
package com.galbelix.home.activities.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.delegates.FavoriteListDelegate;
import com.galbelix.home.fragments.onboarding.FavoriteWalkThroughFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.gardenor.core.coordinator.activities.EasyCoordinatorActivity;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate;

/**
 * Screen with the coordinator toolbar: the content fragment sits under the toolbar, which becomes
 * the support action bar. Screens whose list can be saved (canBeFavorite) get the favourite-list
 * icon in their menu, and getActivityParams describes that list from the intent extras.
 */
public abstract class BaseToolbarActivity extends EasyCoordinatorActivity {

    /**
     * There is one delegate per screen. It is bound to the menu in onCreateOptionsMenu when
     * canBeFavorite is true, and subclasses may bind it to another view instead.
     */
    protected FavoriteListDelegate mFavoriteListDelegate = new FavoriteListDelegate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coordinator layout is inflated by super.onCreate, so its toolbar exists from here on.
        setSupportActionBar(getEasyToolbar());
        tagScreen();
    }

    /**
     * Screen tags of the subclass; called once the activity is created.
     */
    protected void tagScreen() {

    }

    /**
     * Does nothing if no action bar is set, so it must be called after super.onCreate. The up
     * arrow then goes through onOptionsItemSelected to onBackPressed.
     */
    public void activateHomeAsUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected EasyCoordinatorActivityDelegate getEasyDelegate() {
        return getEasyCoordinatorDelegate();
    }

    /**
     * Swaps the content fragment under the toolbar, for example once the objects it needs are
     * loaded; allowing state loss so that a late answer does not throw.
     */
    public void updateContentFragment(Fragment fragment) {
        // Uses the same container id and tag as the coordinator's own content, so the new fragment
        // takes the old one's place.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.easy_home_content_fragment, fragment, EasyCoordinatorActivityDelegate.EASY_CONTENT_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (canBeFavorite()) {
            mFavoriteListDelegate.init(getMenuInflater(), menu);
            // The walk-through overlay is added only on screens that show the favourite icon, and
            // only when the menu calls for it.
            if (FavoriteWalkThroughFragment.isWalkThroughNeeded(menu)) {
                FavoriteWalkThroughFragment.addOver(this);
            }
        }
        // Returns true whatever the parent returned, so the menu is always shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, so subclasses that override onBackPressed, such as the map
        // collapsing its sheet, handle it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True for screens whose list the user can save among the favourite lists.
     */
    public boolean canBeFavorite() {
        return false;
    }

    /**
     * A list can be saved once every object named in the extras is there (a term still loading
     * from its code is not).
     */
    public boolean isReadyForFavorite() {
        return !FavoriteListParams.isIncomplete(this);
    }

    /**
     * The list as read from the current extras; subclasses narrow it (filter, list type).
     */
    protected FavoriteListParams createActivityParams() {
        return FavoriteListParams.from(this);
    }

    /**
     * The list of this screen with its display title, as saved among the favourite lists.
     */
    public FavoriteListParams getActivityParams() {
        // Subclasses override createActivityParams rather than this method, so every saved list
        // gets its title computed the same way.
        FavoriteListParams params = createActivityParams();
        params.activityParams.computeTitle(this);
        return params;
    }

    public void showFavoriteMenuItem() {
        mFavoriteListDelegate.showMenuItem();
    }

    public void updateFavoriteListButtonState() {
        mFavoriteListDelegate.updateMenuItemState();
    }
}

/*
 * Runs the main screen and routes every entry point into one intent shape. The static openers pack
 * the wanted tab and optional catalogue, production and collection data into a BundleManager.
 * onCreate unpacks these into HomeActivityParams before the base setup, and that object then
 * configures the HomeFragment. The custom HomeToolbar is built during toolbar creation and
 * receives all setTitle calls. The search menu, the profile sheet and the shake listener are each
 * created and torn down in step with the activity lifecycle. Account flows started from here come
 * back through onActivityResult and the IEasySocialRequester hooks to AccountManager.
 */
package com.galbelix.home.activities.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.activities.movie.ShakeMovieActivity;
import com.galbelix.home.activities.search.MainSearchActivity;
import com.galbelix.home.activities.settings.SettingsActivity;
import com.galbelix.home.delegates.ShakeDetector;
import com.galbelix.home.fragments.home.HomeFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.search.MainSearchViewAutoCompleteDelegate;
import com.galbelix.home.utils.search.SearchViewAutoCompleteDelegate;
import com.galbelix.home.utils.search.SearchViewCustomize;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.home.views.toolbar.HomeToolbar;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.galbelix.homesdk.model.utils.CollectionContentType;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The home screen: the home toolbar with the main search and the profile icon, the tabs of the
 * bottom bar (content by HomeFragment) and, where the feature is on, a shake for a random movie.
 * The profile sheet of a logged-in user leads to the settings and logs out.
 */
public class HomeActivity extends BaseToolbarActivity implements ShakeDetector.OnShakeListener, IEasySocialRequester {

    /**
     * Unpacked from the launching intent in onCreate. It is the only input to the content
     * fragment.
     */
    protected HomeActivityParams mHomeActivityParams;
    /**
     * Null until createToolbarParams runs. setTitle checks for this.
     */
    protected HomeToolbar mHomeToolbar;
    /**
     * Built in onCreate after super.onCreate and attached to the coordinator layout. Read by other
     * code through getBottomNavbar.
     */
    protected BottomNavbar mBottomNavbar;
    /**
     * Replaced every time the options menu is built. The previous instance is destroyed first, so
     * only one delegate is tied to the search view at a time.
     */
    protected SearchViewAutoCompleteDelegate mSearchViewAutoCompleteDelegate;
    /**
     * Rebuilt every time the sheet is opened. It is kept only so the sheet can later be dismissed
     * or checked for isShowing.
     */
    protected BottomSheetDialog mProfileBottomSheet;

    public static void openMe(Context context) {
        // Passes an empty bundle, so every field of HomeActivityParams is left unset and the home
        // fragment uses its defaults.
        open(context, new BundleManager());
    }

    public static void openMe(Context context, BottomNavbar.HomeTabs tab) {
        open(context, new BundleManager().attachHomeTabs(tab));
    }

    public static void openMeOnCatalog(Context context, @Nullable String catalogCode) {
        // A null catalogCode still selects the CATALOG tab, with no catalogue chosen first.
        open(context, new BundleManager().attachHomeTabs(BottomNavbar.HomeTabs.CATALOG).attachCatalogCode(catalogCode));
    }

    public static void openMeOnCollection(Context context, ProductionType productionType, CollectionContentType collectionContentType) {
        // Selects the COLLECTION tab and passes along the production type and content type to show
        // first.
        open(context, new BundleManager().attachHomeTabs(BottomNavbar.HomeTabs.COLLECTION)
                .attachProductionType(productionType)
                .attachCollectionContentType(collectionContentType));
    }

    /**
     * The home screen already open is closed with everything above it and opened again on the
     * asked tab, so there is one home screen at the bottom of the stack.
     */
    protected static void open(Context context, BundleManager params) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The params are written into the intent after the flag is set and before starting. Any
        // field not attached is simply absent from the extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        params.into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        mHomeActivityParams = HomeActivityParams.from(new BundleManager().from(this));
        super.onCreate(savedInstanceState);
        // Created before the home fragment builds its view, which selects the first tab on it.
        mBottomNavbar = new BottomNavbar(this);
        // Added to the coordinator layout directly, not placed inside the content fragment. It
        // therefore sits on the activity for its whole lifetime.
        getEasyCoordinatorLayout().addView(mBottomNavbar);
        // The tour of the tabs is shown over the home screen once, on first use.
        if (Features.hasOnBoarding() && !UserPreferences.isOnboardingSeen(this)) {
            // Opened on top of the home screen. Because OnboardingActivity marks the tour as seen
            // in its own onCreate, the check fails on later launches.
            OnboardingActivity.openMe(this);
        }
    }

    @Override
    public Fragment getContentFragment() {
        // Depends on mHomeActivityParams, which onCreate has already filled. If this were called
        // before that, the fragment would get null.
        return HomeFragment.getInstance(mHomeActivityParams);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        // The toolbar is built here and nowhere else, and it is kept in a field so setTitle and
        // getHomeToolbar can reach it.
        mHomeToolbar = new HomeToolbar(this);
        EasyToolbarParams params = new EasyToolbarParams();
        // The title is the home toolbar's, set by the tabs.
        params.toolbarCustomView = mHomeToolbar;
        // Collapsing is on, unlike the favourites screens.
        params.isCollapsing = true;
        return params;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mHomeToolbar != null) {
            // String.valueOf turns a null title into the text "null" rather than throwing.
            mHomeToolbar.setTitle(String.valueOf(title));
        }
    }

    public HomeToolbar getHomeToolbar() {
        return mHomeToolbar;
    }

    public BottomNavbar getBottomNavbar() {
        return mBottomNavbar;
    }

    /**
     * Null until the menu with the search is created.
     */
    @Nullable
    public SearchViewAutoCompleteDelegate getSearchViewAutoCompleteDelegate() {
        return mSearchViewAutoCompleteDelegate;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from the search resource, and the search item's action view must be a
        // SearchView for the cast below to work.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Applies the shared default styling before the delegate is attached.
        SearchViewCustomize.setDefaultUI(searchView);
        if (mSearchViewAutoCompleteDelegate != null) {
            // The menu can be built more than once, for example after the menu is invalidated.
            // Destroying the old delegate first means the replaced search view does not keep a
            // live delegate.
            mSearchViewAutoCompleteDelegate.destroy();
        }
        mSearchViewAutoCompleteDelegate = new MainSearchViewAutoCompleteDelegate(searchView, searchItem) {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens the results screen for the query, then lets the base delegate handle the
                // submit and decide the return value.
                MainSearchActivity.openMe(HomeActivity.this, query);
                return super.onQueryTextSubmit(query);
            }
        };
        // Returning true makes the menu visible.
        return true;
    }

    // region profile bottom sheet

    public void toggleProfileBottomSheet() {
        // The same call opens the sheet or closes it. A tap while the sheet is showing only
        // dismisses it.
        if (mProfileBottomSheet != null && mProfileBottomSheet.isShowing()) {
            mProfileBottomSheet.dismiss();
            return;
        }
        // A new dialog and view are built on every open, so the name shown is read again from the
        // current user each time.
        mProfileBottomSheet = new BottomSheetDialog(this);
        // Inflated with a null parent, since the dialog becomes the parent when setContentView is
        // called.
        View sheet = getLayoutInflater().inflate(R.layout.bottom_sheet_profile, null);
        ((TextView) sheet.findViewById(R.id.profile_bottom_sheet_name)).setText(AccountManager.get().getUser().getLabel());
        sheet.findViewById(R.id.profile_bottom_sheet_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before moving on, so it is not left showing over the
                // settings screen or after logout.
                collapseBottomSheets();
                SettingsActivity.openMe(HomeActivity.this);
            }
        });
        sheet.findViewById(R.id.profile_bottom_sheet_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseBottomSheets();
                // Logout is given this activity, which also acts as the IEasySocialRequester for
                // any social sign-out that logout starts.
                AccountManager.get().logout(HomeActivity.this);
            }
        });
        mProfileBottomSheet.setContentView(sheet);
        mProfileBottomSheet.show();
    }

    public void collapseBottomSheets() {
        // Does nothing when no sheet was ever built or the sheet is already hidden, so it can be
        // called at any time.
        if (mProfileBottomSheet != null && mProfileBottomSheet.isShowing()) {
            mProfileBottomSheet.dismiss();
        }
    }

    // endregion

    // region shake

    @Override
    protected void onResume() {
        super.onResume();
        // Everything happens only when the feature is on. onPause checks the same flag, so
        // registering and unregistering always come in pairs.
        if (Features.hasShake()) {
            // ShakeDetector is one shared instance. Its listener is pointed at this activity only
            // while it is resumed.
            ShakeDetector.getInstance().setOnShakeListener(this);
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // The sensor service or the accelerometer may be missing. In that case no sensor
            // listener is registered, and onShake can then never fire even though the listener is
            // set.
            Sensor accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            if (accelerometer != null) {
                // SENSOR_DELAY_UI is the sampling rate used while the home screen is in front.
                sensorManager.registerListener(ShakeDetector.getInstance(), accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause() {
        if (Features.hasShake()) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (sensorManager != null) {
                // Unregistered in onPause so the accelerometer is not sampled while the screen is
                // hidden.
                sensorManager.unregisterListener(ShakeDetector.getInstance());
            }
            // Cleared after unregistering, so a shake can never call back into a paused activity.
            ShakeDetector.getInstance().setOnShakeListener(null);
        }
        // super.onPause runs last, after shake detection has been torn down.
        super.onPause();
    }

    @Override
    public void onShake() {
        // Each detected shake opens a random-movie screen.
        ShakeMovieActivity.openMe(this);
    }

    // endregion

    @Override
    protected void onStop() {
        super.onStop();
        if (mSearchViewAutoCompleteDelegate != null) {
            // The delegate is told about onStop only if the menu was ever built.
            mSearchViewAutoCompleteDelegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the sheet before destroying avoids leaving a dialog window attached to an
        // activity that is going away.
        collapseBottomSheets();
        if (mSearchViewAutoCompleteDelegate != null) {
            mSearchViewAutoCompleteDelegate.destroy();
        }
        // super.onDestroy runs last, after the dialog and the search delegate have been released.
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities that AccountManager started through this screen are handed back to
        // it here.
        AccountManager.get().onActivityResult(requestCode, resultCode, data);
    }

    // region IEasySocialRequester: the social sign-out of the logout

    @Override
    public Intent getSocialRequesterIntent() {
        // Gives the activity's own launching intent to the social flow.
        return getIntent();
    }

    @Override
    public void startSocialRequesterActivityForResult(Intent intent, int requestCode) {
        // Passes the request through unchanged, so the result comes back to onActivityResult above
        // and then to AccountManager.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSocialRequesterActivityStart() {
        // The onStart and onStop hooks of the social flow are forwarded to AccountManager and do
        // nothing else.
        AccountManager.get().onStart();
    }

    @Override
    public void onSocialRequesterActivityResult(int requestCode, int resultCode, Intent data) {
        AccountManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSocialRequesterActivityStop() {
        AccountManager.get().onStop();
    }

    // endregion
}

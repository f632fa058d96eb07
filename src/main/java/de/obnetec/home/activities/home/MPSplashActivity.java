/*
 * Changes the splash screen so that the first launch opens the catalog activation screen instead
 * of the main activity, and later launches use the normal path.
 */
package de.obnetec.home.activities.home;

import com.galbelix.home.activities.home.SplashActivity;

import de.obnetec.homesdk.data.preferences.MPUserPreferences;

public class MPSplashActivity extends SplashActivity {

    @Override
    protected void launchMainActivity(boolean fromSplash) {
        if (MPUserPreferences.isFirstLaunch(this)) {
            // On first launch the main activity is not started by this override.
            initApp();
        } else {
            super.launchMainActivity(fromSplash);
        }
    }

    private void initApp() {
        MPCatalogActivationActivity.openMe(this);
        // The flag is cleared right after the activation screen is started, so every later launch
        // takes the super path.
        MPUserPreferences.setFirstLaunch(this, false);
    }
}

/*
 * Shows the catalog selection list that the splash screen opens on first launch, under a fixed,
 * non-collapsing toolbar. It reports the screen to analytics as the first-time catalog addition
 * screen.
 */
package de.obnetec.home.activities.home;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

import de.obnetec.home.R;
import de.obnetec.home.fragments.home.MPCatalogActivationFragment;

public class MPCatalogActivationActivity extends BaseToolbarActivity {

    /**
     * No extras are attached, because the fragment takes no arguments.
     */
    public static void openMe(Context context) {
        final Intent intent = new Intent(context, MPCatalogActivationActivity.class);
        context.startActivity(intent);
    }

    public MPCatalogActivationActivity() {
    }

    @Override
    public Fragment getContentFragment() {
        return MPCatalogActivationFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
        easyToolbarParams.title = getString(R.string.list_catalogs);
        // Unlike the provider list screens, this toolbar does not collapse.
        easyToolbarParams.isCollapsing = false;
        return easyToolbarParams;
    }


    @Override
    protected void tagScreen() {
        TagManager.ga().screen("Catalogues_Add_First_Time").tag();
    }

}

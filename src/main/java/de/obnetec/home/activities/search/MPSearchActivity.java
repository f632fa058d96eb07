/*
 * Shows search results for a query passed in through the launching Intent. The query is read once
 * in onCreate and then feeds both the listing fragment and the title of the collapsing toolbar.
 */
package de.obnetec.home.activities.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

import de.obnetec.home.fragments.search.MPSearchListingFragment;

public class MPSearchActivity extends BaseToolbarActivity
{
    protected String mQuery;

    /**
     * Puts pQuery into the Intent extras through BundleManager, which is where onCreate extracts
     * it again.
     */
    public static void openMe(Context pContext, String pQuery)
    {
        Intent openActivityIntent = new Intent(pContext, MPSearchActivity.class);

        new BundleManager().attachQuery(pQuery).into(openActivityIntent);

        pContext.startActivity(openActivityIntent);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState)
    {
        // The query is read before super.onCreate so mQuery is already set if the base class
        // builds the fragment or toolbar during its own onCreate.
        mQuery = new BundleManager().from(this).extractQuery();

        super.onCreate(pSavedInstanceState);

        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment()
    {
        return (MPSearchListingFragment.getInstance(mQuery));
    }

    @Override
    public EasyToolbarParams createToolbarParams()
    {
        EasyToolbarParams easyToolbarParams = new EasyToolbarParams();

        easyToolbarParams.isCollapsing = true;
        easyToolbarParams.title = mQuery;

        return easyToolbarParams;
    }
}

/*
 * Opens a screen where the user rates a movie or series. The static openMe methods pack a
 * Production, and optionally an existing OpinionModel, into the intent through BundleManager.
 * onCreate keeps the production in a field for the toolbar title. getContentFragment reads the
 * intent again and hands both values to RatingProductionFragment.
 */
package com.galbelix.home.activities.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.social.RatingProductionFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class RatingProductionActivity extends BaseToolbarActivity {

    /**
     * Read in onCreate and used by createToolbarParams, which calls isMovie() on it without a null
     * check, so the intent must carry a production.
     */
    protected Production mProduction;

    public static void openMe(Context context, Production production) {
        Intent intent = new Intent(context, RatingProductionActivity.class);
        new BundleManager()
                .attachProduction(production)
                .into(intent);
        context.startActivity(intent);
    }

    public static void openMe(Context context, Production production, @Nullable OpinionModel opinionModel) {
        Intent intent = new Intent(context, RatingProductionActivity.class);
        new BundleManager()
                .attachProduction(production)
                .attachOpinionModel(opinionModel)
                .into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        BundleManager bundleManager = new BundleManager().from(this);
        // Assigned before super.onCreate so the field is already set if the base class builds the
        // toolbar during that call.
        mProduction = bundleManager.extractProduction();
        super.onCreate(instanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        BundleManager bundleManager = new BundleManager().from(this);
        return RatingProductionFragment.getInstance(bundleManager.extractProduction(), bundleManager.extractOpinionModel());
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(mProduction.isMovie() ? R.string.rate_this_movie : R.string.rate_this_serie);
        params.isCollapsing = false;
        return params;
    }

}

/*
 * Shows the user reviews of a series, narrowed to one review kind. openMe puts the series and the
 * UserCriticKind into the intent. onCreate reads both back before the base onCreate runs. The
 * shared review fragment receives the pair, and the toolbar collapses under a fixed title.
 */
package com.galbelix.home.activities.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.fiche.detail.ProductionUserCriticFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class SerieUserCriticActivity extends BaseToolbarActivity {

    protected Serie mSerie;
    protected UserCriticKind mUserCriticKind;

    public static void openMe(Context context, Serie serie, UserCriticKind userCriticKind) {
        Intent intent = new Intent(context, SerieUserCriticActivity.class);
        new BundleManager().
            attachSerie(serie).
            attachUserCriticKind(userCriticKind).
            into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // One manager bound to this activity's intent serves both extractions. They run before
        // super.onCreate so that mSerie and mUserCriticKind are set for any hook the base class
        // calls during creation.
        BundleManager bundleManager = new BundleManager().from(this);
        mSerie = bundleManager.extractSerie();
        mUserCriticKind = bundleManager.extractUserCriticKind();

        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        // Keeps the base class's screen tagging and adds the same user-rates action event that the
        // movie review screen sends.
        super.tagScreen();
        TagManager
                .loca()
                .event("Item_User_Actions")
                .attribute("Users_rates", "Yes")
                .tag();
    }

    @Override
    public Fragment getContentFragment() {
        return ProductionUserCriticFragment.getInstance(mSerie, mUserCriticKind);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.isCollapsing = true;
        params.title = getString(R.string.user_critics);
        return params;
    }
}

/*
 * Shows the trending stars list in VerticalTopStarFragment, under a collapsing toolbar with the
 * trending_star title. openMe starts it with no extras.
 */
package com.galbelix.home.activities.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.star.VerticalTopStarFragment;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class TopStarActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        Intent intent = new Intent(context, TopStarActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        activateHomeAsUp();
    }

    /**
     * Sends three tags: a ga() screen Selection_Star_Top, a loca event Selection_Users_Actions
     * with See_More set to top_stars, and a simple list tag through HelperLoca.
     */
    @Override
    protected void tagScreen() {
        TagManager.ga()
                .screen("Selection_Star_Top")
                .tag();

        TagManager.loca()
                .event("Selection_Users_Actions")
                .attribute("See_More", "top_stars")
                .tag();

        HelperLoca.tagSimpleList("selection_top_stars");
    }

    @Override
    public Fragment getContentFragment() {
        return VerticalTopStarFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.trending_star);
        params.isCollapsing = true;
        return params;
    }
}

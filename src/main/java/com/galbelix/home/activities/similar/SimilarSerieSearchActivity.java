/*
 * Shows titles similar to one serie, the serie counterpart of the movie screen. openMe stores
 * either the serie code or the whole serie in the intent. onCreate rebuilds SimilarActivityParams
 * from those extras before the base activity asks for content. getContentFragment passes the
 * params to the similar-serie fragment. The overload that takes the serie also tries a shared
 * poster transition.
 */
package com.galbelix.home.activities.similar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.ga.ScreenGA;
import com.galbelix.home.fragments.fiche.similar.details.SimilarSerieFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.homesdk.model.object.Serie;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

/**
 * Titles similar to one serie, opened with the serie or only its code.
 */
public class SimilarSerieSearchActivity extends BaseToolbarActivity {

    /**
     * Set in onCreate before super.onCreate; getContentFragment reads it.
     */
    protected SimilarActivityParams<Serie> mSimilarActivityParams;

    public static void openMe(Context context, String code) {
        Intent intent = new Intent(context, SimilarSerieSearchActivity.class);
        // Only the code goes into the extras, so the rebuilt params hold no serie object.
        new BundleManager().attachSerieCode(code).into(intent);
        context.startActivity(intent);
    }

    /**
     * The poster flies to the new screen when the view and a host activity are there.
     */
    public static void openMe(Context context, Serie serie, View sharedPoster) {
        Intent intent = new Intent(context, SimilarSerieSearchActivity.class);
        new BundleManager().attachSerie(serie).into(intent);
        AppCompatActivity activity = ContextUtil.scanForActivity(context);
        if (activity != null && sharedPoster != null) {
            // The poster view is registered under the POSTER transition key. In this branch the
            // helper starts the activity instead of the context.
            EasyTransitionHelper.getBuilder(activity)
                    .registerTransition(sharedPoster, TransitionCollection.POSTER)
                    .startActivity(activity, intent);
        } else {
            // A context with no activity behind it, or a null view, leads to a plain start with no
            // transition.
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        mSimilarActivityParams = SimilarActivityParams.fromSerie(new BundleManager().from(this));
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    protected void tagScreen() {
        TagManager.ga().screen(ScreenGA.SIMILAR_TVSERIES_SEARCH_RESULTS).tag();
    }

    @Override
    public Fragment getContentFragment() {
        // The fragment can check isProductionObjectAvailable to tell a full serie from a bare
        // code.
        return SimilarSerieFragment.getInstance(mSimilarActivityParams);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.similar_like);
        // Collapsing toolbar, like the similar-movie screen.
        params.isCollapsing = true;
        return params;
    }
}

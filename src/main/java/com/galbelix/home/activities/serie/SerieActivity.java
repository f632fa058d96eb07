/*
 * Opens the page for a single series and hosts SerieFragment in a full-screen container with a
 * transparent status bar. A caller passes either a series code or a Serie object; the object
 * overload can also animate a shared poster view into the new page. onCreate turns the intent
 * extras into a SerieActivityParams before the base setup and gives it to the fragment. tagScreen
 * requests the series feed by code. When the feed arrives it reports the screen with series custom
 * dimensions, a media-page tag, a Crashlytics key and a Facebook viewed-content event.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.ViewUtil;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.crashlytics.android.Crashlytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

/**
 * This {@link BaseActivity} displays the fragment {@link SerieFragment}.
 *
 * @see SerieFragment
 */
public class SerieActivity extends BaseActivity {

    /**
     * Filled from the intent extras in onCreate; SerieActivityParams.from returns null when the
     * intent carries neither a serie nor a code.
     */
    protected SerieActivityParams mSerieActivityParams;

    /* ------------------------------------------ Starter ------------------------------------------ */

    public static void openMe(Context context, final String serieCode) {

        // Only the code is attached, so the fragment has to load the series itself.
        Intent launchIntent = new Intent(context, SerieActivity.class);

        /* Attach Parameters */
        new BundleManager().attachSerieCode(serieCode).into(launchIntent);

        context.startActivity(launchIntent);
    }

    /**
     * Opens the serie page, with a shared poster transition when both an activity and a view are available.
     */
    public static void openMe(Context context, final Serie serie, final View sharedView) {

        Intent launchIntent = new Intent(context, SerieActivity.class);

        /* Attach Parameters */
        new BundleManager().attachSerie(serie).into(launchIntent);

        // Walks the context to find its hosting activity, because the shared-element transition
        // needs an activity as well as the view.
        final AppCompatActivity activity = ContextUtil.scanForActivity(context);
        // Needs both an activity and a view; if either is missing, the page opens with a normal
        // start and no poster animation.
        if (null != activity && null != sharedView) {
            EasyTransitionHelper.getBuilder(activity)
                    .registerTransition(sharedView, TransitionCollection.POSTER)
                    .startActivity(activity, launchIntent);
        } else {
            context.startActivity(launchIntent);
        }
    }

    @Override public void onBackPressed() {
        // Only delegates to the base behavior.
        super.onBackPressed();
    }

    /* ------------------------------------------ Callbacks ------------------------------------------ */

    @Override protected void onCreate(Bundle savedInstanceState) {

        /* Attach params to activity */
        mSerieActivityParams = SerieActivityParams.from(new BundleManager().from(this));

        // Params are built first so they exist before the base class runs its setup.
        super.onCreate(savedInstanceState);

        ViewUtil.setStatusBarTransparent(this);
        // The layout has to be set before the fragment is placed into its fragment_container.
        setContentView(R.layout.fragment_container);

        /* Attach the fragment  */
        replaceFragment(R.id.fragment_container, SerieFragment.getInstance(mSerieActivityParams));
    }

    @Override protected void tagScreen() {
        // getCode works for both launch modes, whether from the Serie object or the bare code.
        // Tags are sent only once the feed arrives asynchronously.
        SerieFragment.requestSerie(mSerieActivityParams.getCode(), new BaseSubscriber<FeedSerie>() {
            @Override public void next(final FeedSerie feed) {

                TagManager.ga().
                        screen("TVSeries_Page").
                        customDimens(new CustomDimGABuilder().buildSerie(feed.getSerie()).build()).
                        tag();
                // The feed's Serie supplies the custom dimensions, the media-page value and the
                // Crashlytics key, formatted as code followed by " : " and the title.
                TagManager.loca().tagScreen("Serie_Summary");
                HelperLoca.tagMediaPage(HelperLoca.getValue(feed.getSerie()));

                /* Crashlytics */
                Crashlytics.setString("Serie", feed.getSerie().getCode() + " : " + feed.getSerie().getTitle());

                /* Facebook analytics */
                FBACHomeHelper.tagViewedContent(SerieActivity.this, feed.getProduction());
            }

            // A failed request sends no tags at all.
            @Override public void error(final Throwable e) {
            }
        });
    }
}

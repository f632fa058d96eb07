/*
 * Shows one season of a series through SeasonFragment, which needs both the Serie and the Season.
 * With both objects in the intent the fragment is attached at once. With only a season code, the
 * season is requested first, and then its parent series by the season's parent code, and only then
 * is the fragment attached. tagScreen requests the season again and reports it only when mSerie is
 * known. If the serie is not known yet, it sets mTagPending, and the serie callback calls
 * tagScreen again once mSerie is set. The four fields are shared by onCreate, both request
 * callbacks and the tagging subscriber.
 */
package com.galbelix.home.activities.serie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.fragments.fiche.serie.MainSeasonFragment;
import com.galbelix.home.fragments.fiche.serie.MainSerieFragment;
import com.galbelix.home.fragments.fiche.serie.SeasonFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.SerieFormatter;
import com.galbelix.homesdk.model.container.FeedSeason;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Season;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.gardenor.analytics.TagManager;

/**
 * {@link com.galbelix.home.activities.base.BaseActivity} to display {@link SeasonFragment}.
 *
 * @see SeasonFragment
 */
public class SerieSeasonActivity extends BaseActivity {

    /**
     * Come from the intent, or, in code-only launches, are filled by the season and series request
     * callbacks.
     */
    private Serie  mSerie;
    private Season mSeason;

    /**
     * Only used when the activity is opened by code; it is also the fallback code for tagging.
     */
    private String mSeasonCode;

    /**
     * Set when tagging ran before the serie was loaded, so it is repeated once the serie arrives.
     */
    private boolean mTagPending;

    // --------------------------------------- [Public] [Static] [Method] Open SerieSeasonActivity ---------------------------------------

    public static void openMe(Context context, final Serie serie, final Season season) {

        /* Create Intent */
        Intent launchIntent = new Intent(context, SerieSeasonActivity.class);

        /* Attach Parameters */
        new BundleManager()
                .attachSerie(serie)
                .attachSeason(season)
                .into(launchIntent);

        // Passes both objects, so onCreate can attach the fragment without any network request.
        context.startActivity(launchIntent);
    }

    /**
     * Code-only launch: the activity has to fetch the season and then its serie before anything is
     * shown.
     */
    public static void openMe(Context context, final String seasonCode) {

        /* Create Intent */
        Intent launchIntent = new Intent(context, SerieSeasonActivity.class);

        /* Attach Parameters */
        new BundleManager()
                .attachSeasonCode(seasonCode)
                .into(launchIntent);

        context.startActivity(launchIntent);
    }

    // ------------------------------------------------- [Callback] -------------------------------------------------

    /**
     * Setup activity.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        /* Extract Parameters */
        final BundleManager parametersManager = new BundleManager().from(getIntent());
        // All three extras are read before super.onCreate so they are ready before the base setup,
        // which can call tagScreen.
        mSerie = parametersManager.extractSerie();
        mSeason = parametersManager.extractSeason();
        mSeasonCode = parametersManager.extractSeasonCode();

        super.onCreate(savedInstanceState);

        // The container must exist before displayFragment replaces its content.
        setContentView(R.layout.fragment_container);

        /* Attach the fragment, or load the season and its serie first when only the code is known */
        if (null != mSerie && null != mSeason) {
            // Both objects are needed; a serie without a season, or the reverse, falls through to
            // the code check.
            displayFragment(mSerie, mSeason);
        } else if (!TextUtils.isEmpty(mSeasonCode)) {
            // When neither both objects nor a non-empty code is present, the container stays
            // empty.
            requestSeason(mSeasonCode);
        }
    }

    private void displayFragment(final Serie serie, final Season season) {
        // SeasonFragment needs both the serie and the season, which is why code-only launches wait
        // for two requests.
        replaceFragment(R.id.fragment_container, SeasonFragment.getInstance(serie, season));
    }

    private void requestSeason(final String seasonCode) {

        MainSeasonFragment
                .requestSeason(seasonCode, new BaseSubscriber<FeedSeason>() {
                    @Override public void error(final Throwable e) {
                        // Failures are only printed, so the screen stays empty and the series
                        // request never starts.
                        e.printStackTrace();
                    }

                    @Override public void next(final FeedSeason feed) {

                        // The loaded season is kept so the series callback can pair it with its
                        // serie.
                        mSeason = feed.getSeason();

                        // The series is found through the season's parent, so the two requests
                        // always run one after the other.
                        requestSeries(mSeason.getParentSeries().getCode());
                    }
                });
    }

    private void requestSeries(final String serieCode) {

        MainSerieFragment
                .requestSerie(serieCode, new BaseSubscriber<FeedSerie>() {
                    @Override public void error(final Throwable e) {
                        e.printStackTrace();
                    }

                    @Override public void next(final FeedSerie feed) {

                        // A response can arrive after the activity is gone; returning here keeps
                        // the fragment off a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }

                        mSerie = feed.getSerie();

                        // mSeason was set by the earlier season callback, so both arguments are
                        // now present.
                        displayFragment(mSerie, mSeason);

                        // Example: tagScreen ran during onCreate while mSerie was still null, so
                        // the subscriber set the flag. Once the series arrives here, the flag is
                        // cleared and tagging runs again with mSerie set. Clearing it first stops
                        // a second pass.
                        if (mTagPending) {
                            mTagPending = false;
                            tagScreen();
                        }
                    }
                });
    }

    @Override protected void tagScreen() {

        String seasonCode = null;

        // The code of a loaded season is preferred; otherwise the code from the intent is used.
        if (null != mSeason) {
            seasonCode = mSeason.getCode();
        } else {
            seasonCode = mSeasonCode;
        }

        // With no code at all, no request is made and nothing is tagged.
        if (!TextUtils.isEmpty(seasonCode)) {
            MainSeasonFragment.requestSeason(seasonCode, new TagScreenSubscriber());
        }
    }

    // ------------------------------------------------- [Inner] [Callback] -------------------------------------------------

    protected class TagScreenSubscriber extends BaseSubscriber<FeedSeason> {
        /**
         * mSerie is null when the activity was opened by season code and the serie request has
         * not finished yet; tagging is then repeated once the serie is loaded.
         */
        @Override public void next(final FeedSeason feed) {
            // Tagging needs the serie title and data, so without them it is postponed through the
            // flag instead of sending partial data.
            if (null == mSerie) {
                mTagPending = true;
                return;
            }

            // Custom dimensions combine the activity's mSerie with the season from the freshly
            // loaded feed.
            TagManager.ga().screen("Season_Page")
                    .customDimens(new CustomDimGABuilder().buildSeason(SerieSeasonActivity.this, mSerie, feed.getSeason()).build())
                    .tag();

            // The attribute value is formatted from the serie title and the season number.
            TagManager.loca().event("Item_User_Actions")
                    .attribute("Season", SerieFormatter.formatGASeasonSerie(SerieSeasonActivity.this, mSerie.getTitle(), feed.getSeason().getSeasonNumber()))
                    .tag();

            /* Facebook analytics */
            FBACHomeHelper.tagViewedContent(SerieSeasonActivity.this, feed.getSeason());
        }

        /**
         * A failed season request sends no tags and does not set the pending flag.
         */
        @Override public void error(final Throwable e) {
        }
    }
}

/*
 * Shows a person's page, reached either with only a person code or with a Person already loaded.
 * onCreate turns the intent extras into StarActivityParams, which getContentFragment hands to
 * StarFragment. tagScreen requests the person's feed by code. When ActivitySubscriber receives it,
 * it stores the person, writes it back into the activity's extras and sends the screen tags. A
 * failed request is ignored, so no screen tags are sent for it.
 */
package com.galbelix.home.activities.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.fiche.star.MainStarParticipationListingView;
import com.galbelix.home.fragments.fiche.star.StarFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.home.views.filters.SwitchMovieSerie;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.crashlytics.android.Crashlytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

public class StarActivity extends BaseToolbarActivity {

    protected StarActivityParams mStarActivityParams;
    protected Person mLoadedPerson;
    protected boolean mIsFromFavorite;

    public static void openMe(Context context, String personCode, ProductionType productionType) {
        Intent intent = new Intent(context, StarActivity.class);
        new BundleManager()
                .attachPersonCode(personCode)
                .attachProductionType(productionType)
                .into(intent);
        context.startActivity(intent);
    }

    /**
     * Uses a shared-element poster transition only when the context resolves to an
     * AppCompatActivity, the person has a valid poster and a poster view was given. Otherwise it
     * falls back to a plain startActivity.
     */
    public static void openMe(Context context, Person loadedPerson, View currentPosterView, ProductionType productionType) {
        Intent intent = new Intent(context, StarActivity.class);
        new BundleManager()
                .attachPerson(loadedPerson)
                .attachProductionType(productionType)
                .into(intent);
        AppCompatActivity appCompatActivity = ContextUtil.scanForActivity(context);

        if (appCompatActivity == null || !loadedPerson.hasValidPoster() || currentPosterView == null) {
            context.startActivity(intent);
            return;
        }

        EasyTransitionHelper.getBuilder(appCompatActivity)
                .registerTransition(currentPosterView, TransitionCollection.POSTER)
                .startActivity(appCompatActivity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BundleManager bundleManager = new BundleManager().from(this);
        mStarActivityParams = StarActivityParams.from(bundleManager);
        // Only this flag decides whether tag sends the ga() screen tag. Neither openMe overload
        // attaches it.
        mIsFromFavorite = bundleManager.extractFromFavorite();
        super.onCreate(savedInstanceState);

        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return StarFragment.getInstance(mStarActivityParams);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.star);
        params.isCollapsing = true;
        return params;
    }

    @Override
    protected void tagScreen() {
        // getCode gives the loaded Person's code when the intent carried a Person, else the bare
        // person code, so both openMe paths can request the feed.
        MainStarParticipationListingView.requestStar(mStarActivityParams.getCode(), new ActivitySubscriber());
    }

    @Override
    public boolean canBeFavorite() {
        return true;
    }

    /**
     * The ga() screen name follows SwitchMovieSerie.DEFAULT_SELECTION: SERIES gives
     * Star_Page_TVSeries, MOVIE gives Star_Page_Movies, and any other value sends no ga() screen.
     * The loca and FBACHomeHelper tags run every time, favorites included.
     */
    protected void tag(Person person) {
        if (!mIsFromFavorite) {
            if (SwitchMovieSerie.DEFAULT_SELECTION.equals(ProductionType.SERIES)) {
                TagManager.ga().screen("Star_Page_TVSeries")
                        .customDimens(new CustomDimGABuilder().buildStar(person).build())
                        .tag();
            } else if (SwitchMovieSerie.DEFAULT_SELECTION.equals(ProductionType.MOVIE)){
                TagManager.ga().screen("Star_Page_Movies")
                        .customDimens(new CustomDimGABuilder().buildStar(person).build())
                        .tag();
            }
        }

        TagManager.loca().tagScreen("Star_Summary");
        HelperLoca.tagMediaPage(HelperLoca.getValue(person));

        FBACHomeHelper.tagViewedContent(this, person);
    }

    protected class ActivitySubscriber extends BaseSubscriber<FeedPerson> {
        @Override
        public void error(Throwable throwable) {
            // Do nothing
        }

        @Override
        public void next(FeedPerson feed) {
            mLoadedPerson = feed.getPerson();
            // Attaches the loaded person to the bundle read from this activity and writes it back
            // into the activity, so its extras hold the full Person and not only the code.
            new BundleManager()
                    .from(StarActivity.this)
                    .attachPerson(mLoadedPerson)
                    .into(StarActivity.this);

            tag(mLoadedPerson);

            Crashlytics.setString("Star", feed.getPerson().getCode() + " : " + feed.getPerson().getFullName());
        }
    }
}

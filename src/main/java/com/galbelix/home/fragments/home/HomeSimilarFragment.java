/*
 * Similar tab of the home screen: it shows either an empty-state fragment or the similar-search
 * history listing in home_similar_container, depending on whether SimilarSearchHistoric is empty.
 * The child is placed under a fixed tag, so getCurrentFragment and scrollToTop can find it. A
 * receiver registered in onAttach and removed in onDetach swaps the child when the history goes
 * from empty to non-empty or is cleared.
 */
package com.galbelix.home.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.fiche.similar.empty.EmptySimilarHistoricFragment;
import com.galbelix.home.fragments.listing.similar.VerticalSimilarHistoricListingFragment;
import com.galbelix.home.views.behavior.Scrollable;
import com.galbelix.homesdk.data.preferences.SearchHistoric;
import com.galbelix.homesdk.model.object.elastic.ElasticResult;
import com.galbelix.homesdk.model.wrapper.SimilarSearchHistoric;
import com.gardenor.analytics.TagManager;

public class HomeSimilarFragment extends BaseFragment implements Scrollable {

    public static final String CONTENT_FRAGMENT_TAG = "HomeSimilarFragment_TAG";

    public static HomeSimilarFragment getInstance() {
        return new HomeSimilarFragment();
    }

    /**
     * Reacts only to transitions: an added item swaps the child only when the history size has
     * just become 1, the first entry, and later additions leave the shown listing in place;
     * cleaning always swaps back to the choice made by getSimilarFragment.
     */
    protected SearchHistoric.SearchEvolutionBroadcastReceiver<ElasticResult> elasticResultSearchEvolutionBroadcastReceiver
            = new SearchHistoric.SearchEvolutionBroadcastReceiver<ElasticResult>() {
        @Override
        public void onHistoricAdding(final ElasticResult item) {
            if (SimilarSearchHistoric.get().getSize(getContext()) == 1) {
                updateFragment();
            }
        }

        @Override
        public void onHistoricCleaning() {
            updateFragment();
        }
    };

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_similar, container, false);
        // The child is chosen and committed each time the view is built, so returning to the tab
        // reflects the history at that moment.
        updateFragment();
        return view;
    }

    protected void updateFragment() {
        // commitAllowingStateLoss lets a broadcast that arrives after the state was saved still
        // swap the child.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.home_similar_container, getSimilarFragment(), CONTENT_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
    }

    @Override
    public void tagScreen() {
        super.tagScreen();

        TagManager.ga().screen("Similar_Main").tag();
        TagManager.loca().tagScreen("Similar_Summary");
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        SimilarSearchHistoric.get().setOnHistoricEvolution(getContext(), elasticResultSearchEvolutionBroadcastReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SimilarSearchHistoric.get().removeOnHistoricEvolution(getContext(), elasticResultSearchEvolutionBroadcastReceiver);
    }

    public Fragment getSimilarFragment() {
        return SimilarSearchHistoric.get().isEmpty(getContext())
                ? EmptySimilarHistoricFragment.getInstance()
                : VerticalSimilarHistoricListingFragment.getInstance();
    }

    @Override
    public void scrollToTop() {
        Fragment currentFragment = getCurrentFragment();
        // Does nothing when no child is found or the child is not Scrollable.
        if (currentFragment instanceof Scrollable) {
            ((Scrollable) currentFragment).scrollToTop();
        }
    }
}

/*
 * Builds the browse tab of the home screen: it inflates a layout with a nested scroll view and
 * several BrowseCategorieView rows, gives each row its SearchCategorie, and puts a
 * VerticalAmbianceListing into a container below them. The scroll view is kept in a field so
 * scrollToTop can bring the tab back to its top, and tagScreen reports the screen to two analytics
 * trackers.
 */
package com.galbelix.home.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.categorie.VerticalAmbianceListing;
import com.galbelix.home.views.base.BaseNestedScrollView;
import com.galbelix.home.views.behavior.Scrollable;
import com.galbelix.home.views.browse.BrowseCategorieView;
import com.galbelix.home.views.viewholer.search.SearchCategorie;
import com.galbelix.homesdk.config.Features;
import com.gardenor.analytics.TagManager;

public class HomeBrowseFragment extends BaseFragment implements Scrollable {

    /**
     * Set in onCreateView; scrollToTop dereferences it, so it must not run before the view has
     * been built.
     */
    protected BaseNestedScrollView mBaseNestedScrollView;

    public static HomeBrowseFragment getInstance() {
        return new HomeBrowseFragment();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_browse, container, false);
        mBaseNestedScrollView = (BaseNestedScrollView) view.findViewById(R.id.browse_scroll_view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set categories data
        final BrowseCategorieView periodCategorie = (BrowseCategorieView) view.findViewById(R.id.home_categorie_period);
        // The period, gender and kids rows are used without a null check, so the layout must
        // contain them; the place and best rows below are checked and may be absent from it.
        periodCategorie.setData(SearchCategorie.EPOQUE);

        final BrowseCategorieView placeCategorie = (BrowseCategorieView) view.findViewById(R.id.home_categorie_place);
        if (placeCategorie != null) {
            placeCategorie.setData(SearchCategorie.LIEU);
            // The place row is filled even when hidden; it is shown only if Features.hasMap() is
            // true, otherwise set to GONE so it takes no space.
            placeCategorie.setVisibility(Features.hasMap() ? View.VISIBLE : View.GONE);
        }

        final BrowseCategorieView genderCategorie = (BrowseCategorieView) view.findViewById(R.id.home_categorie_gender);
        genderCategorie.setData(SearchCategorie.GENRE);

        final BrowseCategorieView kidsCategorie = (BrowseCategorieView) view.findViewById(R.id.home_categorie_kids);
        kidsCategorie.setData(SearchCategorie.ENFANT);

        final BrowseCategorieView bestCategorie = (BrowseCategorieView) view.findViewById(R.id.home_categorie_best);
        if (bestCategorie != null) {
            bestCategorie.setData(SearchCategorie.BEST);
        }

        // Slice of listings
        replaceView(R.id.home_categorie_ambiance_container, new VerticalAmbianceListing(getContext()));
    }

    @Override
    public void scrollToTop() {
        mBaseNestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void tagScreen() {
        super.tagScreen();

        // Two screen names go to two trackers after the base tagging: Browse_Main to the ga
        // tracker and Browse_Summary to the loca one.
        TagManager.ga().screen("Browse_Main").tag();
        TagManager.loca().tagScreen("Browse_Summary");
    }
}

/*
 * Lists sub-genre terms in a LetterListView, fetched from the API with its own tag filter and
 * sorted by name. The term given to getInstance is stored in the fragment arguments and preselects
 * a row. The current selection is saved and restored with the instance state. Rows get their click
 * listener once the data arrives. A click notifies the enclosing TabletGenderFragment on tablets,
 * or opens OrderedProductionByTermActivity with FromId.SUB_GENDER on phones.
 */
package com.galbelix.home.fragments.listing.gender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.delegates.FavoriteListDelegate;
import com.galbelix.home.fragments.base.section.gender.TabletGenderFragment;
import com.galbelix.home.fragments.listing.base.FilterableVerticalListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.listing.LetterListView;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.container.FeedTerm;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.analytics.TagManager;

public class VerticalSubGenderBrowseListingFragment extends FilterableVerticalListing implements LetterListView.OnItemClick<Term> {
    /**
     * The term goes into the arguments so createView can read it back, even after recreation.
     */
    public static VerticalSubGenderBrowseListingFragment getInstance(Term selectedGender) {
        VerticalSubGenderBrowseListingFragment fragment = new VerticalSubGenderBrowseListingFragment();
        new BundleManager()
                .attachTerm(selectedGender)
                .into(fragment);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gender_listing_fragment, container, false);

        mLetterListView = (LetterListView) rootView.findViewById(R.id.gender_letter_list_view);
        // Selects the term from the arguments; onViewStateRestored may replace it with a saved
        // one.
        mLetterListView.setSelectedData(new BundleManager().from(this).extractTerm());

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Saves the selection currently shown, so a recreated view gets it back instead of the
        // argument.
        new BundleManager()
                .from(outstate)
                .attachTerm((Term) mLetterListView.getSelectedData())
                .into(outstate);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Any non-null saved bundle sets the selection, even when it holds no term.
        if (savedInstanceState != null) {
            mLetterListView.setSelectedData(new BundleManager().from(savedInstanceState).extractTerm());
        }
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        TagManager.ga()
                .screen("Browse_Subgenre_Page")
                .tag();
    }

    @Override
    public void request() {
        GalbelixApiRequestParams apiRequestParams = new GalbelixApiRequestParams();
        apiRequestParams.order = "name";
        // Terms are sorted by name and limited by the "tag:130011" filter.
        apiRequestParams.filter = "tag:130011";

        ObservableCache.get()
                .getTermList(apiRequestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultTerm>(this) {
                    @Override
                    public void success(ApiResultTerm result) {
                        // The feed is cast to FeedTerm for its terms; the click listener is
                        // attached only after this load succeeds.
                        mLetterListView.setData(((FeedTerm) result.getFeed()).getTerm());
                        mLetterListView.setOnItemClick(VerticalSubGenderBrowseListingFragment.this);
                    }
                });
    }

    @Override
    public void onItemClick(Term term) {
        // On tablets the fragment two levels up is told only if it is a TabletGenderFragment, and
        // the parent activity's intent is updated regardless.
        if (DeviceConfig.isTablet()) {
            Fragment parentFragment = getParentFragment().getParentFragment();
            if (parentFragment instanceof TabletGenderFragment) {
                ((TabletGenderFragment) parentFragment).onGenderSelected(term);
            }
            FavoriteListDelegate.updateParentActivityIntent(this.getContext(), term);
        } else {
            OrderedProductionByTermActivity.openMe(getContext(), term, FromId.SUB_GENDER);
        }
    }
}

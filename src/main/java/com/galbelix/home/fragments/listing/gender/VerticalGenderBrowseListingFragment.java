/*
 * Lists movie genre terms in a LetterListView, fetched from the API and sorted by name. The term
 * passed to getInstance sits in the fragment arguments and preselects a row in createView.
 * onSaveInstanceState and onViewStateRestored carry the current selection across recreation. The
 * row click listener is attached only once the list has loaded. A click goes to the enclosing
 * TabletGenderFragment on tablets, or opens OrderedProductionByTermActivity with FromId.GENDER on
 * phones.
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

public class VerticalGenderBrowseListingFragment extends FilterableVerticalListing implements LetterListView.OnItemClick<Term> {
    /**
     * The term is stored in the arguments so createView can read it back after the fragment is
     * created or recreated.
     */
    public static VerticalGenderBrowseListingFragment getInstance(Term selectedGender) {
        VerticalGenderBrowseListingFragment fragment = new VerticalGenderBrowseListingFragment();
        new BundleManager()
                .attachTerm(selectedGender)
                .into(fragment);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gender_listing_fragment, container, false);

        mLetterListView = (LetterListView) rootView.findViewById(R.id.gender_letter_list_view);
        // Preselects the term from the arguments; a saved selection may replace it later in
        // onViewStateRestored.
        mLetterListView.setSelectedData(new BundleManager().from(this).extractTerm());

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // Saves the current selection so it wins over the original argument when the view is
        // restored.
        new BundleManager()
                .from(outstate)
                .attachTerm((Term) mLetterListView.getSelectedData())
                .into(outstate);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a saved bundle that really holds a term replaces the selection, so otherwise the
        // argument choice stays.
        if (savedInstanceState != null && new BundleManager().from(savedInstanceState).extractTerm() != null) {
            mLetterListView.setSelectedData(new BundleManager().from(savedInstanceState).extractTerm());
        }
    }

    @Override
    public void request() {
        GalbelixApiRequestParams apiRequestParams = new GalbelixApiRequestParams();
        // Asks for terms sorted by name and filtered to the "moviegenre" filter.
        apiRequestParams.order = "name";
        apiRequestParams.filter = "moviegenre";

        ObservableCache.get()
                .getTermList(apiRequestParams)
                .subscribe(new SmartBaseSubscriber<ApiResultTerm>(this) {
                    @Override
                    public void success(ApiResultTerm result) {
                        // The feed is cast to FeedTerm to reach its terms. The click listener is
                        // set here, so rows only react after data has loaded.
                        mLetterListView.setData(((FeedTerm) result.getFeed()).getTerm());
                        mLetterListView.setOnItemClick(VerticalGenderBrowseListingFragment.this);
                    }
                });
    }

    @Override
    public void tagScreenInPager() {
        super.tagScreenInPager();
        TagManager.ga()
                .screen("Browse_Genre_Page")
                .tag();
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(Term term);
    }

    @Override
    public void onItemClick(Term term) {
        // On tablets the fragment two levels up is notified only if it is a TabletGenderFragment,
        // while the parent activity's intent is updated either way.
        if (DeviceConfig.isTablet()) {
            Fragment parentFragment = getParentFragment().getParentFragment();
            if (parentFragment instanceof TabletGenderFragment) {
                ((TabletGenderFragment) parentFragment).onGenderSelected(term);
            }
            FavoriteListDelegate.updateParentActivityIntent(this.getContext(), term);
        } else {
            OrderedProductionByTermActivity.openMe(getContext(), term, FromId.GENDER);
        }
    }
}

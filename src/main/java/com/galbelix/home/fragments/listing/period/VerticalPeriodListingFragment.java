/*
 * Shows a letter-indexed list of period terms from the cached period list and routes a tapped term
 * by device type. The term given to getInstance goes into the fragment through BundleManager, and
 * createView reads it back with the same manager to mark it as the selected entry. request fills
 * the list and only then installs this fragment as the click handler, so onItemClick can run only
 * after data has arrived. On tablets a tap stays on the current screen and informs the parent
 * fragment; on phones it opens a production listing for that term.
 */
package com.galbelix.home.fragments.listing.period;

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
import com.galbelix.home.fragments.base.section.period.TabletPeriodFragment;
import com.galbelix.home.fragments.listing.base.FilterableVerticalListing;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.listing.LetterListView;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.container.FeedTerm;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.analytics.TagManager;

public class VerticalPeriodListingFragment extends FilterableVerticalListing implements LetterListView.OnItemClick<Term> {

    /**
     * The term is attached through BundleManager rather than kept in a field, and createView
     * extracts it again to preselect it in the list.
     */
    public static VerticalPeriodListingFragment getInstance(Term term) {
        VerticalPeriodListingFragment fragment = new VerticalPeriodListingFragment();
        new BundleManager().attachTerm(term).into(fragment);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.period_listing_fragment, container, false);
        // mLetterListView must be assigned here before request runs, because the success callback
        // writes data and the click handler into it.
        mLetterListView = v.findViewById(R.id.period_letter_list_view);
        mLetterListView.setSelectedData(new BundleManager().from(this).extractTerm());
        return v;
    }

    @Override
    public void request() {
        ObservableCache.get()
                .getPeriodList()
                .subscribe(new SmartBaseSubscriber<ApiResultTerm>(this) {
                    @Override
                    public void success(ApiResultTerm data) {
                        FeedTerm feedTerm = (FeedTerm) data.getFeed();
                        mLetterListView.setData(feedTerm.getTerm());
                        // The handler is set after setData, so taps cannot reach onItemClick while
                        // the list is still empty.
                        mLetterListView.setOnItemClick(VerticalPeriodListingFragment.this);
                    }
                });
    }


    @Override
    protected void tagScreen() {
        super.tagScreen();
        // Runs after the parent's tagging, so this screen tag comes on top of whatever the base
        // listing reports.
        TagManager.ga().screen("Browse_Era_Page").tag();
    }

    @Override
    public void onItemClick(Term term) {
        // On tablets the parent is told about the term only when it is a TabletPeriodFragment, but
        // the parent activity intent is updated for any parent.
        if (DeviceConfig.isTablet()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof TabletPeriodFragment) {
                ((TabletPeriodFragment) parentFragment).onPeriodSelected(term);
            }
            FavoriteListDelegate.updateParentActivityIntent(getContext(), term);
        } else {
            // On phones the selection opens a new activity, tagged with FromId.PERIOD as its
            // origin.
            OrderedProductionByTermActivity.openMe(getContext(), term, FromId.PERIOD);
        }
    }

    /**
     * Contract for receiving a selected period term, with the same method signature that
     * onItemClick calls on the tablet parent.
     */
    public interface OnPeriodSelectedListener {
        void onPeriodSelected(Term term);
    }

}

/*
 * Drives a two-pane tablet screen: a vertical period listing fills the panel container and the
 * chosen period's productions fill the result container. The listing reports a pick through
 * onPeriodSelected, which swaps the result pane unless that term is already shown. The shown term
 * lives in mCurrentTerm, is saved with the instance state and is read back in onViewCreated to
 * rebuild both panes after recreation.
 */
package com.galbelix.home.fragments.base.section.period;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.activities.browse.PeriodBrowseListingActivity;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.period.VerticalPeriodListingFragment;
import com.galbelix.home.fragments.section.OrderedProductionByTermFragment;
import com.galbelix.homesdk.model.object.Term;

public class TabletPeriodFragment extends BaseFragment implements VerticalPeriodListingFragment.OnPeriodSelectedListener {

    private final static String TERM_KEY = "term";

    public static TabletPeriodFragment getInstance() {
        return new TabletPeriodFragment();
    }

    /**
     * Term whose productions are on screen; null while the placeholder is shown, and written only
     * by setContentFragment.
     */
    private Term mCurrentTerm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tablet_panel_listing, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // A fresh start has no selection, so the panel is built without a term and the result pane
        // gets the placeholder.
        if (savedInstanceState == null) {
            setPanelFragment(null);
            replaceFragment(R.id.result_container, DefaultTabletPeriodContentFragment.getInstance());

        } else {
            // The saved term is null when nothing was chosen before recreation, which falls back
            // to the placeholder.
            Term term = savedInstanceState.getParcelable(TERM_KEY);
            setPanelFragment(term);
            if (term == null) {
                replaceFragment(R.id.result_container, DefaultTabletPeriodContentFragment.getInstance());
            } else {
                setContentFragment(term);
            }
        }
    }

    private void setPanelFragment(Term term) {
        VerticalPeriodListingFragment verticalPeriodListingFragment = VerticalPeriodListingFragment.getInstance(term);
        // A PeriodBrowseListingActivity host is also handed the new listing; any other host only
        // gets it placed in the container.
        if (getActivity() instanceof PeriodBrowseListingActivity) {
            ((PeriodBrowseListingActivity) getActivity()).setVerticalPeriodListingFragment(verticalPeriodListingFragment);
        }
        replaceFragment(R.id.gender_pager_container, verticalPeriodListingFragment);
    }

    private void setContentFragment(Term term) {
        mCurrentTerm = term;
        replaceFragment(R.id.result_container, OrderedProductionByTermFragment.getInstance(term, FromId.PERIOD));
    }

    @Override
    public void onPeriodSelected(Term term) {
        // Picking the term already shown does nothing, so the result fragment is not rebuilt.
        if (mCurrentTerm != null && mCurrentTerm.equals(term)) {
            return;
        }

        if (getActivity()!=null && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).showFavoriteMenuItem();
        }
        setContentFragment(term);
    }

    public Term getCurrentTerm() {
        return mCurrentTerm;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putParcelable(TERM_KEY, mCurrentTerm);
    }
}

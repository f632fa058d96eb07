/*
 * Lays out a tablet gender screen with a gender pager panel and a result area. On first creation
 * it places a GenderPagerFragment with no term and the default content fragment. After recreation
 * it rebuilds the panel and, if a term was saved, the results for that term. onGenderSelected
 * shows the favourite menu item and replaces the results with an OrderedProductionByTermFragment
 * for the new term, and mCurrentTerm records that term for saving and for skipping repeat
 * selections. Filter text is passed on to the panel.
 */
package com.galbelix.home.fragments.base.section.gender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.base.Filterable;
import com.galbelix.home.fragments.listing.gender.VerticalGenderBrowseListingFragment;
import com.galbelix.home.fragments.section.OrderedProductionByTermFragment;
import com.galbelix.homesdk.model.object.Term;

public class TabletGenderFragment extends BaseFragment implements VerticalGenderBrowseListingFragment.OnGenderSelectedListener, Filterable {

    private final static String TERM_KEY = "term";

    /**
     * Tag under which the panel is found again, both after recreation and when forwarding filter
     * text.
     */
    private final static String genderFragmentTag = "genderFragmentTag";

    private Term mCurrentTerm;

    public static TabletGenderFragment getInstance() {
        return new TabletGenderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tablet_panel_listing, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null == savedInstanceState) {
            setPanelFragment(null);
            replaceFragment(R.id.result_container, DefaultTabletGenderContentFragment.getInstance());
        } else {
            // Null when no gender had been selected before saving; in that case only the panel is
            // set.
            Term savedTerm = savedInstanceState.getParcelable(TERM_KEY);

            setPanelFragment(savedTerm);
            if (null != savedTerm) {
                setContentFragment(savedTerm);
            }
        }
    }

    private void setPanelFragment(Term initialTerm) {
        // Reuses a panel already registered under the tag, such as one the child manager restored,
        // so its state is kept; a new one is built with initialTerm only when none is found.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(genderFragmentTag);
        if (null == fragment) {
            fragment = GenderPagerFragment.getInstance(initialTerm);
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.gender_pager_container, fragment, genderFragmentTag)
                .commit();
    }

    private void setContentFragment(Term term) {
        // Set before the replace so that getCurrentTerm and onSaveInstanceState already see the
        // new term.
        mCurrentTerm = term;

        replaceFragment(R.id.result_container, OrderedProductionByTermFragment.getInstance(term, FromId.GENDER));
    }

    @Override
    public void onGenderSelected(Term term) {
        // Selecting the term already shown, by equals, keeps the current result fragment instead
        // of rebuilding it.
        if (null != mCurrentTerm && mCurrentTerm.equals(term)) {
            return;
        }

        if (null != getActivity() && getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).showFavoriteMenuItem();
        }

        setContentFragment(term);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves null when no gender has been selected, which leads onViewCreated to restore only
        // the panel.
        outState.putParcelable(TERM_KEY, mCurrentTerm);
    }

    @Override
    public void filter(String filterText) {
        // setPanelFragment only registers a GenderPagerFragment under this tag, which is what the
        // cast relies on.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(genderFragmentTag);
        if (null != fragment) {
            ((GenderPagerFragment) fragment).filter(filterText);
        }
    }

    public Term getCurrentTerm() {
        return mCurrentTerm;
    }
}

/*
 * Shows a two-page pager for a chosen term: page 0 lists every gender and page 1 lists the
 * sub-genders, and both are built from the term stored in the arguments. The current page survives
 * recreation: onSaveInstanceState writes its index, and onViewStateRestored moves the pager back
 * to it once the view exists. Filter text is passed on to each attached child page that implements
 * Filterable.
 */
package com.galbelix.home.fragments.base.section.gender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.listing.base.Filterable;
import com.galbelix.home.fragments.listing.gender.VerticalGenderBrowseListingFragment;
import com.galbelix.home.fragments.listing.gender.VerticalSubGenderBrowseListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Term;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.util.collection.IterUtil;

import java.util.List;

public class GenderPagerFragment extends BaseFragment implements Filterable {

    /**
     * Bundle key under which the current page index is saved.
     */
    private static final String ARG_LAST_SELECTED_INDEX = "ARG_LAST_SELECTED_INDEX";
    /**
     * Must match the number of tabs added in onCreateView and the two position constants below.
     */
    public static final int COUNT_PAGE = 2;
    public static final int EVERY_GENDER_POSITION = 0;
    public static final int SUB_GENDER_POSITION = 1;

    private Term selectedTerm;
    protected ViewPager mViewPager;

    public static GenderPagerFragment getInstance(Term selectedTerm) {
        GenderPagerFragment fragment = new GenderPagerFragment();
        new BundleManager()
                .attachTerm(selectedTerm)
                .into(fragment);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // May be null, since TabletGenderFragment creates this fragment with a null term on first
        // creation; the term goes unchanged to both page fragments.
        selectedTerm = new BundleManager().from(this).extractTerm();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gender_pager, container, false);

        TabLayout mTabLayout = (TabLayout) view.findViewById(R.id.gender_tab_layout);
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.every_gender)));
        // Tab order matches EVERY_GENDER_POSITION and SUB_GENDER_POSITION, because tabs and pages
        // are linked by position.
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.the_sub_gender)));

        mViewPager = (ViewPager) view.findViewById(R.id.gender_pager);
        mViewPager.setAdapter(new GenderAdapter(getChildFragmentManager()));

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the page index so onViewStateRestored can return the pager to it.
        outState.putInt(ARG_LAST_SELECTED_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (null != savedInstanceState) {
            // Restored here because onViewStateRestored runs after onCreateView, so mViewPager
            // already exists; a missing key falls back to 0, the every-gender page.
            int selectedIndex = savedInstanceState.getInt(ARG_LAST_SELECTED_INDEX, 0);
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public void filter(String filterText) {
        // Reaches only the fragments currently attached to the child manager; the null check skips
        // empty entries in that list.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!IterUtil.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (null != fragment && fragment instanceof Filterable) {
                    ((Filterable) fragment).filter(filterText);
                }
            }
        }
    }

    /**
     * FragmentStatePagerAdapter can destroy off-screen pages and rebuild them through getItem, so
     * each call creates a new listing fragment from selectedTerm.
     */
    private class GenderAdapter extends FragmentStatePagerAdapter {

        public GenderAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment f;
            switch (position) {
                case EVERY_GENDER_POSITION:
                    f = VerticalGenderBrowseListingFragment.getInstance(selectedTerm);
                    break;
                case SUB_GENDER_POSITION:
                    f = VerticalSubGenderBrowseListingFragment.getInstance(selectedTerm);
                    break;
                default:
                    f = new Fragment();
                    break;
            }

            return f;
        }

        @Override
        public int getCount() {
            return COUNT_PAGE;
        }
    }
}

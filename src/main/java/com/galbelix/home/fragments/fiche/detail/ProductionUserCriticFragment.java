/*
 * Pager fragment that shows at most one positive and one negative user review of a production,
 * each on its own tab. onCreate reads the production and the requested review kind from the
 * arguments and keeps the first review from each non-empty helpful list in availableReview.
 * onCreateView builds one tab per entry, links the tabs and the pager both ways, and opens the
 * page that matches the requested kind. CriticPager and getUserCriticKind map page positions to
 * kinds with the same rule: page 0 is positive when a positive review exists and negative
 * otherwise, and page 1 is always negative.
 */
package com.galbelix.home.fragments.fiche.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.UserReview;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.util.collection.IterUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductionUserCriticFragment extends BaseFragment
{
    protected Production mProduction;
    /**
     * Insertion order (positive first, then negative) sets the tab order, and the size (0 to 2)
     * sets the number of pages.
     */
    protected Map<UserCriticKind, UserReview> availableReview = new LinkedHashMap<>();

    protected ViewPager viewPagerCritic;
    /**
     * Kind requested by the caller; it only decides which page is selected first.
     */
    protected UserCriticKind firstUserCriticKind;

    public static Fragment getInstance(Production production, UserCriticKind userCriticKind)
    {
        ProductionUserCriticFragment userCriticFragment = new ProductionUserCriticFragment();
        new BundleManager()
                .attachProduction(production)
                .attachUserCriticKind(userCriticKind)
                .into(userCriticFragment);
        return userCriticFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BundleManager bundleManager = new BundleManager().from(this);

        mProduction = bundleManager.extractProduction();
        firstUserCriticKind = bundleManager.extractUserCriticKind();
        // Only the first element of each list is kept; an empty or missing list leaves that kind
        // out of the map.
        if (!IterUtil.isEmpty(mProduction.getHelpfulPositiveUserReview()))
        {
            availableReview.put(UserCriticKind.POSITIVE, mProduction.getHelpfulPositiveUserReview().get(0));
        }
        if (!IterUtil.isEmpty(mProduction.getHelpfulNegativeUserReview()))
        {
            availableReview.put(UserCriticKind.NEGATIVE, mProduction.getHelpfulNegativeUserReview().get(0));
        }
    }

    public UserCriticKind getUserCriticKind(int pagerPosition)
    {
        // Page 0 falls back to the negative review when there is no positive one.
        if (CriticPager.POSITIVE_POSITION == pagerPosition)
        {
            //First page shows the positive review when there is one, otherwise the negative one
            return getFirstCriticKing();
        }

        //Second page is always the negative review
        return UserCriticKind.NEGATIVE;
    }

    private UserCriticKind getFirstCriticKing()
    {
        if (availableReview.containsKey(UserCriticKind.POSITIVE))
        {
            return UserCriticKind.POSITIVE;
        }
        return UserCriticKind.NEGATIVE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        //region Inflate

        View rootView = inflater.inflate(R.layout.fragment_user_critic_pager, container, false);

        //endregion

        //region Find views

        viewPagerCritic = (ViewPager) rootView.findViewById(R.id.user_critic_pager);

        //endregion

        //region Init ViewPager

        CriticPager criticPager = new CriticPager(getChildFragmentManager());
        viewPagerCritic.setAdapter(criticPager);

        TabLayout mTabLayout = (TabLayout) rootView.findViewById(R.id.user_critic_tab_layout);

        // Tabs follow the map's insertion order, so their labels match the page titles CriticPager
        // gives for the same positions.
        for (UserCriticKind userCriticKind : availableReview.keySet())
        {
            if (UserCriticKind.POSITIVE.equals(userCriticKind))
            {
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.positive_review)));
            }
            else
            {
                mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.negative_review)));
            }
        }

        // Tab taps move the pager, and the next listener moves the selected tab when the user
        // swipes, keeping the two in sync.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPagerCritic));
        viewPagerCritic.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        viewPagerCritic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener());

        // Any kind other than POSITIVE, including null, asks for page 1. When only one review
        // exists the pager has one page, and ViewPager clamps the index to page 0.
        int criticKindPosition = 0;
        if (!UserCriticKind.POSITIVE.equals(firstUserCriticKind))
        {
            criticKindPosition = 1;
        }
        viewPagerCritic.setCurrentItem(criticKindPosition);

        //endregion

        return rootView;
    }

    /**
     * Inner class, so it reads availableReview and mProduction from the enclosing fragment.
     */
    protected class CriticPager extends FragmentPagerAdapter
    {
        public static final int POSITIVE_POSITION = 0;
        public static final int NEGATIVE_POSITION = 1;

        public CriticPager(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            UserReview review;
            UserCriticKind userCriticKind;
            // Example: only negative reviews exist. The count is 1 and getFirstCriticKing returns
            // NEGATIVE, so page 0 takes the first negative review.
            if (position == POSITIVE_POSITION)
            {
                if (getFirstCriticKing().equals(UserCriticKind.POSITIVE))
                {
                    userCriticKind = UserCriticKind.POSITIVE;
                    review = mProduction.getHelpfulPositiveUserReview().get(0);
                }
                else
                {
                    userCriticKind = UserCriticKind.NEGATIVE;
                    review = mProduction.getHelpfulNegativeUserReview().get(0);
                }
            }
            else
            {
                //Second page is always the negative review
                userCriticKind = UserCriticKind.NEGATIVE;
                review = mProduction.getHelpfulNegativeUserReview().get(0);
            }

            // Each page gets its own UserCriticFragment, carrying the review, its kind and the
            // production as arguments.
            return UserCriticFragment.getInstance(review, userCriticKind, mProduction);

        }

        @Override
        public int getCount()
        {
            // 0, 1 or 2 pages, one for each kind that has a review.
            return availableReview.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles use the same position rule as getItem, so each label matches the review shown
            // on that page.
            if (position == POSITIVE_POSITION)
            {
                //First page is positive when a positive review exists
                if (getFirstCriticKing().equals(UserCriticKind.POSITIVE))
                {
                    return getString(R.string.positive_review);
                }
                return getString(R.string.negative_review);
            }
            //Second page is always the negative review
            return getString(R.string.negative_review);
        }
    }
}

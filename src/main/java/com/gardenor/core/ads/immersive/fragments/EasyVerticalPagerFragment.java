/*
 * Hosts one panel of an immersive ad as a vertical ViewPager of one or two pages. newInstance
 * packs the ad id, skin, panel and creator class name into arguments. onCreate unpacks them,
 * builds the creator by reflection, and registers a local receiver that onDestroy removes. When a
 * page is selected, the activity learns whether the lower page shows, and each child page learns
 * both positions.
 */
package com.gardenor.core.ads.immersive.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;
import com.gardenor.core.ads.immersive.model.Panel;
import com.gardenor.core.ads.immersive.model.Skin;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveFragmentCreator;
import com.gardenor.core.ads.immersive.widgets.EasyVerticalViewPager;

/**
 * One panel of the immersive screen: a vertical pager with the panel's top page and, when the
 * panel has a bottom asset, the page below it. Both pages come from the application's
 * {@link EasyImmersiveFragmentCreator}. While the lower page shows, horizontal paging is locked.
 */
public class EasyVerticalPagerFragment extends Fragment {
    /**
     * Argument and saved-state keys; newInstance, onCreate and onSaveInstanceState must use the
     * same strings.
     */
    private static final String AD_ID = "adId";
    private static final String SKIN = "skin";
    private static final String PANEL = "panel";
    private static final String HELPER_CLASS = "helperClass";
    private static final String PAGER_ID = "pagerId";
    /**
     * Sent by a lower page to go back to the top one.
     */
    private static final String ACTION_GO_TO_PARENT = "goToParent";

    private int mAdId;
    private Skin mSkin;
    private Panel mPanel;
    private EasyImmersiveFragmentCreator mCreator;
    private int mPagerId;
    /**
     * Non-null only between onCreateView and onDestroyView; every method that uses it checks for
     * null.
     */
    private EasyVerticalViewPager mViewPager;

    private final BroadcastReceiver mGoToParentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every panel's receiver gets the broadcast, so the position extra picks one panel,
            // and a missing extra reads as -1. For example, position 2 scrolls only the panel
            // whose getPosition is 2 back to its top page, with animation.
            if (mViewPager != null && intent.getIntExtra("position", -1) == mPanel.getPosition()) {
                mViewPager.setCurrentItem(0, true);
            }
        }
    };

    /**
     * The creator travels as a class name string, and skin and panel go in as parcels.
     */
    public static EasyVerticalPagerFragment newInstance(int adId, Skin skin, Panel panel, String helperClassName) {
        Bundle args = new Bundle();
        args.putInt(AD_ID, adId);
        args.putParcelable(SKIN, skin);
        args.putParcelable(PANEL, panel);
        args.putString(HELPER_CLASS, helperClassName);

        EasyVerticalPagerFragment fragment = new EasyVerticalPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mAdId = args.getInt(AD_ID);
        mSkin = args.getParcelable(SKIN);
        mPanel = args.getParcelable(PANEL);
        try {
            // The named class must extend EasyImmersiveFragmentCreator and have a no-argument
            // constructor. Otherwise the fragment stops with IllegalStateException. A null name
            // makes Class.forName throw a NullPointerException, which this catch does not handle.
            mCreator = Class.forName(args.getString(HELPER_CLASS))
                    .asSubclass(EasyImmersiveFragmentCreator.class)
                    .getDeclaredConstructor()
                    .newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Unable to create the immersive fragment creator", e);
        }
        // The pager id is kept so the pages restored by the child fragment manager find it again.
        mPagerId = savedInstanceState != null ? savedInstanceState.getInt(PAGER_ID) : View.generateViewId();

        // Tied to the fragment's life rather than its view, so the receiver can fire while there
        // is no pager, which its null check covers.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(mGoToParentReceiver, new IntentFilter(ACTION_GO_TO_PARENT));
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id must be set before the adapter, since FragmentStatePagerAdapter adds its pages to
        // the container by that id.
        mViewPager = new EasyVerticalViewPager(requireContext());
        mViewPager.setId(mPagerId);
        mViewPager.setAdapter(new Adapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes true when the lower page, at position 1, is selected, and false for the
                // top page.
                if (getActivity() instanceof EasyImmersiveActivity) {
                    ((EasyImmersiveActivity) getActivity()).onVerticalIndexChanged(position > 0);
                }
                onHorizontalIndexChanged();
            }
        });
        return mViewPager;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PAGER_ID, mPagerId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view makes the receiver and the public methods do nothing until a new view
        // exists.
        mViewPager = null;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mGoToParentReceiver);
        super.onDestroy();
    }

    /**
     * @return the shown vertical level: 0 for the top page, 1 for the page below
     */
    public int getCurrentHorizontalPosition() {
        // Gives 0 when no view exists, the same as the top page.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    public void setPagingLocked(boolean locked) {
        if (mViewPager != null) {
            mViewPager.setPagingLocked(locked);
        }
    }

    /**
     * Tells the pages which panel and level now show.
     */
    public void onHorizontalIndexChanged() {
        // Returns quietly when the fragment is detached or hosted by another activity type, since
        // the horizontal position comes only from EasyImmersiveActivity.
        if (!isAdded() || !(getActivity() instanceof EasyImmersiveActivity)) {
            return;
        }
        int horizontalPosition = ((EasyImmersiveActivity) getActivity()).getCurrentHorizontalPosition();
        int verticalPosition = getCurrentHorizontalPosition();
        // Only pages the child fragment manager holds right now are told, and each gets the same
        // pair, for example horizontal 3 and vertical 1.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof EasyImmersivePageFragment) {
                ((EasyImmersivePageFragment) fragment).onIndexChanged(horizontalPosition, verticalPosition);
            }
        }
    }

    private class Adapter extends FragmentStatePagerAdapter {
        Adapter() {
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the lower page, and getCount limits positions to 0
            // and 1.
            if (position == 0) {
                return mCreator.createParentFragment(mAdId, mSkin, mPanel);
            }
            return mCreator.createChildFragment(mAdId, mSkin, mPanel);
        }

        @Override
        public int getCount() {
            // One page when the panel has no bottom asset, two otherwise; the pager reads this
            // each time it asks.
            return mPanel.getBottomAsset() == null ? 1 : 2;
        }
    }
}

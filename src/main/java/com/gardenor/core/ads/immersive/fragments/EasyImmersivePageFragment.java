/*
 * Base for every page of the immersive ad. It reads the ad id and horizontal position from its
 * arguments, works out whether it is the page on screen, and sends an analytics screen hit each
 * time it becomes visible. A page is visible only when the activity's horizontal position equals
 * mPosition and the parent vertical pager's index is 1 for a child or 0 for a parent. That check
 * runs once when the view is created and again on each onIndexChanged call. The visible flag is
 * saved with instance state, so a restored page that was already visible does not tag the screen
 * again.
 */
package com.gardenor.core.ads.immersive.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.analytics.ga.screen.GAScreenTag;
import com.gardenor.core.ads.immersive.activities.EasyImmersiveActivity;
import com.gardenor.core.ads.immersive.utils.EasyImmersiveManager;

public abstract class EasyImmersivePageFragment extends Fragment {
    private static final String POSITION = "position";
    private static final String VISIBLE = "visible";
    protected int mAdId;
    protected int mPosition;
    protected boolean mVisible;

    @NonNull
    protected static Bundle getBundle(int adId, int position) {
        Bundle args = new Bundle();

        args.putInt("adId", adId);
        args.putInt(POSITION, position);

        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdId = getArguments().getInt("adId");
        mPosition = getArguments().getInt(POSITION);
        if (savedInstanceState != null) {
            mVisible = savedInstanceState.getBoolean(VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(VISIBLE, mVisible);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // Assumes the host is an EasyImmersiveActivity and the parent an
        // EasyVerticalPagerFragment; any other host fails the cast. The parent's
        // getCurrentHorizontalPosition value is used as the vertical index.
        int horizontalPosition = ((EasyImmersiveActivity) getActivity()).getCurrentHorizontalPosition();
        int verticalPosition = ((EasyVerticalPagerFragment) getParentFragment()).getCurrentHorizontalPosition();

        // Example: a child page at position 2, with the activity at 2 and the pager at 1, is
        // visible; with the pager at 0 it is hidden.
        setVisibility(horizontalPosition == mPosition && verticalPosition == (isChild() ? 1 : 0));
    }

    protected abstract boolean isChild();

    public void onIndexChanged(int horizontalPosition, int verticalPosition) {
        setVisibility(horizontalPosition == mPosition && verticalPosition == (isChild() ? 1 : 0));
    }

    /**
     * Only a change of state calls onVisible, so repeated index notifications with the same result
     * neither re-tag nor restart anything; synchronized makes the compare and set one step.
     */
    private synchronized void setVisibility(boolean visibility) {
        if (mVisible != visibility) {
            mVisible = visibility;
            onVisible(visibility);
        }
    }

    protected void onVisible(boolean visible) {
        // Becoming hidden sends nothing here.
        if (visible) {
            EasyImmersiveManager immersiveManager = EasyImmersiveManager.get(getContext());
            // The screen name is the prefix plus the 1-based position, so a child at position 2 is
            // tagged "child_3". Children use per-position dimensions; parents use the ad's.
            String prefix = isChild() ? "child_" : "parent_";

            SparseArray customDims = isChild()
                    ? immersiveManager.getChildCustomDims(mAdId, mPosition)
                    : immersiveManager.getCustomDimens(mAdId);

            ((GAScreenTag.GAScreenBuilder) immersiveManager.ga()
                    .screen(prefix + (mPosition + 1))
                    .customDimens(customDims))
                    .tag();
        }
    }
}

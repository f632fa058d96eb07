package com.gardenor.core.base.fragments;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd;
import com.gardenor.core.coordinator.activities.EasyCoordinatorActivity;

/**
 * Define a base fragment for all our Application Fragments.
 * </br>
 * This will provide us a place where to put all the common instructions used in all our fragments.
 */
public class EasyBaseFragment extends Fragment {

    @Nullable
    protected EasyNativeScrollUpAd getNativeScrollUpAd() {
        // The instanceof check already excludes null; returns null whenever the host is not a
        // coordinator activity or the fragment is detached.
        if (getActivity() != null && getActivity() instanceof EasyCoordinatorActivity) {
            return ((EasyCoordinatorActivity) getActivity()).getNativeScrollUpAd();
        }

        return null;
    }
}

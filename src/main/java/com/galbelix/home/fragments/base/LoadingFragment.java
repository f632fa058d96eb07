/*
 * Placeholder fragment showing the loader layout. It is added into another fragment's container
 * and removed later. The isAdded and isRemoving guards make repeated add or remove calls do
 * nothing.
 */
package com.galbelix.home.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbelix.home.R;

public class LoadingFragment extends BaseFragment {

    public static LoadingFragment getInstance() {
        return new LoadingFragment();
    }

    public void addOver(Fragment f) {
        // Uses f's container id, so the loader lands in the same container as f; if f has no
        // activity, nothing happens.
        addOver(f.getActivity(), f.getId());
    }

    public void addOver(FragmentActivity activity, int viewId) {
        if (activity != null && !isAdded()) {
            // Plain commit here, while remove uses commitAllowingStateLoss.
            activity.getSupportFragmentManager().beginTransaction().add(viewId, this).commit();
        }
    }

    public void remove() {
        // The isRemoving check stops a second removal from being queued; allowing state loss lets
        // removal go through after the activity saved its state.
        if (getActivity() != null && !isRemoving()) {

            getActivity().getSupportFragmentManager().beginTransaction().
                    remove(this).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_fragment_loader, container, false);
    }
}

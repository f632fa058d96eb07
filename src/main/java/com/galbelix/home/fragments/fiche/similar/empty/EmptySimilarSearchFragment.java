/*
 * Shows a fixed empty-state layout for the similar search, with no arguments, listeners or state.
 * getInstance only creates a new instance.
 */
package com.galbelix.home.fragments.fiche.similar.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;

public class EmptySimilarSearchFragment extends BaseFragment {
    public static EmptySimilarSearchFragment getInstance() {
        return new EmptySimilarSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View lView = inflater.inflate(R.layout.fragment_empty_similar_search, container, false);

        return lView;
    }
}

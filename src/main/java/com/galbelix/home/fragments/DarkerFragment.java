/*
 * Inflates a dark overlay layout whose root view forwards every click to an optional listener,
 * which the owner sets with setOnDarkerFragmentClick.
 */
package com.galbelix.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;

public class DarkerFragment extends BaseFragment implements View.OnClickListener {

    protected OnDarkerFragmentClick onDarkerFragmentClick;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup
            container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dark_overlay, container, false);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (onDarkerFragmentClick != null)
            onDarkerFragmentClick.onDarkerFragmentClick();
    }

    public void setOnDarkerFragmentClick(OnDarkerFragmentClick onDarkerFragmentClick) {
        this.onDarkerFragmentClick = onDarkerFragmentClick;
    }

    public interface OnDarkerFragmentClick {
        void onDarkerFragmentClick();
    }
}

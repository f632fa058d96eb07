/*
 * Inflates a fixed layout and keeps no arguments or state; TabletGenderFragment places it in the
 * result area on first creation, before any gender is chosen.
 */
package com.galbelix.home.fragments.base.section.gender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;

public class DefaultTabletGenderContentFragment extends BaseFragment {

    public static DefaultTabletGenderContentFragment getInstance() {
        return new DefaultTabletGenderContentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_default_gender_content, container, false);
    }
}

/*
 * Shows the placeholder content for the tablet period screen's result pane: a static layout with
 * no state or interaction.
 */
package com.galbelix.home.fragments.base.section.period;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;

public class DefaultTabletPeriodContentFragment extends BaseFragment {

    public static DefaultTabletPeriodContentFragment getInstance() {
        return new DefaultTabletPeriodContentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_default_period_content, container, false);
    }
}

/*
 * Shown when the user has no catalog to display: it explains in formatted text how to pick a
 * provider and offers a button that opens catalog activation. Both the screen view and the button
 * press are reported to analytics.
 */
package com.galbelix.home.fragments.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.catalog.CatalogActivationActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.HtmlCompat;
import com.gardenor.analytics.TagManager;

public class EmptyCatalogFragment extends BaseFragment implements View.OnClickListener {

    public static EmptyCatalogFragment getInstance() {
        return new EmptyCatalogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_catalog, container, false);
        // The fragment is its own click listener, and onClick handles only this button.
        view.findViewById(R.id.but_no_catalog).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.catalog_empty_explanations_text))
                .setText(HtmlCompat.fromHtml(getString(R.string.catalog_choose_vod_provider)));
        return view;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();
        TagManager.ga().screen("Catalogues_Empty").tag();
    }

    @Override
    public void onClick(View v) {
        CatalogActivationActivity.openMe(getContext());
        HelperLoca.tagManagingCatalog();
    }

}

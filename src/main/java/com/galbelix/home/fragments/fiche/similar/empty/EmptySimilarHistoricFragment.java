/*
 * Shows the empty state for the similar-titles history. It inflates a layout in which the floating
 * button and the start view both lead to the shared onClick. That onClick opens
 * SimilarSearchableActivity, and the text view gets an HTML-formatted string resource.
 */
package com.galbelix.home.fragments.fiche.similar.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.similar.SimilarSearchableActivity;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.HtmlCompat;

public class EmptySimilarHistoricFragment extends BaseFragment implements View.OnClickListener {

    public static EmptySimilarHistoricFragment getInstance() {
        return new EmptySimilarHistoricFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View lView = inflater.inflate(R.layout.fragment_empty_similar_historic, container, false);

        // Both clickable views use this same listener, which is why onClick never checks which
        // view was tapped.
        lView.findViewById(R.id.empty_similar_fab).setOnClickListener(this);
        TextView lSearchText = lView.findViewById(R.id.empty_similar_text);
        // Only the text view is null-checked, while the two clickable ids are dereferenced
        // directly and must exist in the layout.
        if (lSearchText != null) {
            // The resource is parsed as HTML so that markup inside the string shows up as
            // formatting.
            lSearchText.setText(HtmlCompat.fromHtml(getString(R.string.similar_search_add)));
        }
        lView.findViewById(R.id.empty_similar_start).setOnClickListener(this);

        return lView;
    }

    @Override
    public void onClick(View v) {
        //start similar search searchableActivity
        SimilarSearchableActivity.openMe(getActivity());
    }
}

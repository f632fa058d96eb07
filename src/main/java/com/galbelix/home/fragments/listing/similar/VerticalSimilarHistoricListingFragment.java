/*
 * Full-screen vertical list of similar titles from search history, with a floating button that
 * opens the similar-title search screen. The button is moved together with the app bar's offset
 * when the hosting activity is a BaseToolbarActivity. The fragment can also scroll its list back
 * to the top.
 */
package com.galbelix.home.fragments.listing.similar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.activities.similar.SimilarSearchableActivity;
import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.toolbar.FixedBottomViewOffsetManager;
import com.galbelix.home.views.behavior.Scrollable;
import com.galbelix.home.views.vertical.similar.VerticalSimilarHistoricListingView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VerticalSimilarHistoricListingFragment extends VerticalListingFragment implements View.OnClickListener, Scrollable
{
    public static VerticalSimilarHistoricListingFragment getInstance()
    {
        return new VerticalSimilarHistoricListingFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.override_vertical_listing_similar;
    }

    @Override
    protected View createContent()
    {
        // The list content is a VerticalSimilarHistoricListingView built with the fragment's
        // context.
        return new VerticalSimilarHistoricListingView(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The button must exist in override_vertical_listing_similar, or this line fails on null.
        FloatingActionButton fab = view.findViewById(R.id.similar_fab);
        fab.setOnClickListener(this);
        // Brought in front so the list content does not cover it.
        fab.bringToFront();
        // The offset manager moves the button as the app bar offset changes, using the button
        // margin as its pixel offset.
        FixedBottomViewOffsetManager listener = new FixedBottomViewOffsetManager(fab, getResources().getDimensionPixelOffset(R.dimen.floating_action_button_margin));
        // With any other host activity, the listener is never attached and the button keeps its
        // layout position.
        if (getActivity() != null && getActivity() instanceof BaseToolbarActivity)
        {
            ((BaseToolbarActivity) getActivity()).getEasyAppBarLayout().addOnOffsetChangedListener(listener);
        }
    }

    @Override
    public void onClick(View v)
    {
        SimilarSearchableActivity.openMe(getContext());
    }

    @Override
    public void scrollToTop()
    {
        // Scrolls the recycler content back to position 0, 0.
        getRecyclerContent().scrollTo(0,0);
    }
}

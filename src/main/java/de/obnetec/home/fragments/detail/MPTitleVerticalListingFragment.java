/*
 * Pager pages that carry one production and push a string-resource title to the host activity. The
 * production travels in the fragment arguments. The title resource id is set through setTitle and
 * survives recreation through saved state. Whether the title is applied in setUserVisibleHint or
 * in onResume depends on isComingFromCreation.
 */
package de.obnetec.home.fragments.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;

/**
 * Base for paged listing fragments that hold a production and set the activity title when visible.
 */

public abstract class MPTitleVerticalListingFragment extends VerticalListingFragment
{
    private static final String STATE_TITLE = "state-title";

    protected Production mProduction;
    /**
     * String resource id passed to getString for the title. It stays 0 unless setTitle is called
     * or saved state restores it.
     */
    private int mTitle;

    /**
     * Call by all the children in their getInstance Method.
     *
     * @param pFragment the instance previously created.
     */
    public static void configureInstance(MPTitleVerticalListingFragment pFragment, Production pProduction)
    {
        new BundleManager().attachProduction(pProduction).into(pFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The production is read from the arguments on every onCreate, including recreation, so it
        // never needs its own saved-state entry.
        mProduction = new BundleManager().from(this).extractProduction();

        if (savedInstanceState != null)
            mTitle = savedInstanceState.getInt(STATE_TITLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // This path covers pages shown after creation, for example by swiping. It needs both the
        // pager visibility flag and the visibility hint.
        if (!isComingFromCreation() && isVisibleInPager && isVisibleToUser)
            setActivityTitle(getString(getTitle()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TITLE, mTitle);
    }

    public int getTitle()
    {
        return mTitle;
    }

    public void setTitle(int pTitle)
    {
        mTitle = pTitle;
    }

    @Override
    public void onResume()
    {
        // This path covers a page that is already the visible one when it is created. The title is
        // set before super.onResume runs.
        if (isComingFromCreation()
                && isVisibleInPager
        )
        {
            setActivityTitle(getString(getTitle()));
        }

        super.onResume();
    }
}

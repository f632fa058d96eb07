package com.galbelix.home.fragments.fiche.detail;

import androidx.fragment.app.Fragment;

import com.galbelix.homesdk.model.object.Serie;

public class SerieSynopsisFragment extends MainSerieSynopsisFragment
{
    //region Instance creation

    public static Fragment getInstance(Serie serie)
    {
        // The cast is needed because configureInstance takes the base synopsis type, not Fragment.
        Fragment synopsisFragment = new SerieSynopsisFragment();
        configureInstance((MainSerieSynopsisFragment)synopsisFragment, serie);
        return synopsisFragment;
    }

    //endregion

    @Override
    protected CharSequence getSynopsisContent(Serie serie)
    {
        // The raw synopsis is used in place of the cleaned one returned by the base class.
        return serie.getSynopsis();
    }
}

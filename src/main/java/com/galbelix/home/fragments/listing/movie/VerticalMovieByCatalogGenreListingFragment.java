/*
 * Shows a full-screen list of movies for one catalog and one term. Both are passed through the
 * fragment's arguments bundle and applied to the vertical catalog-genre view when the content is
 * built.
 */
package com.galbelix.home.fragments.listing.movie;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galbelix.home.fragments.listing.VerticalListingFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.vertical.movie.VerticalMovieByCatalogGenreListingView;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.object.Term;

public class VerticalMovieByCatalogGenreListingFragment extends VerticalListingFragment
{
    private Term    mTerm;
    private Catalog mCatalog;

    public static VerticalMovieByCatalogGenreListingFragment getInstance(final Catalog catalog, final Term term)
    {
        final VerticalMovieByCatalogGenreListingFragment fragment = new VerticalMovieByCatalogGenreListingFragment();
        // Unlike the latest-movies factory, this one does not read the fragment's existing
        // arguments first; the term and catalog are attached and then written into the fragment.
        new BundleManager().attachTerm(term).attachCatalog(catalog).into(fragment);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        // Here the fields are read only after super.onCreate returns, so createContent must run
        // after that point to see them.
        super.onCreate(savedInstanceState);
        final BundleManager bundle = new BundleManager().from(this);
        mTerm = bundle.extractTerm();
        mCatalog = bundle.extractCatalog();
    }

    @Override
    protected View createContent()
    {
        final VerticalMovieByCatalogGenreListingView view = new VerticalMovieByCatalogGenreListingView(getContext());
        view.setCatalog(mCatalog);
        view.setTerm(mTerm);
        return view;
    }
}

/*
 * Requests all VOD movies for one term within one catalog. Both the term code and the catalog code
 * are dereferenced, so setTerm and setCatalog must both be called before a request is built.
 * Unlike MainVerticalMovieByTermListingView, this class overrides no canRequest gate and treats
 * the catalog as required.
 */
package com.galbelix.home.views.vertical.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.movie.VerticalMovieListing;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.object.Term;

public class VerticalMovieByCatalogGenreListingView extends VerticalMovieListing {

    private Term mTerm;
    private Catalog mCatalog;

    public VerticalMovieByCatalogGenreListingView(Context context) {
        super(context);
    }

    public VerticalMovieByCatalogGenreListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMovieByCatalogGenreListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds new params on each call and does not read first; the filter is fixed to VOD_ALL, and
     * the term and seller come from the two fields.
     */
    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean first) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();

        requestParams.filter = ProductionListFiltersType.VOD_ALL.getApiFilter();

        requestParams.term = mTerm.getCode();

        requestParams.seller = mCatalog.getCode();

        return requestParams;
    }

    public Term getTerm() {
        return mTerm;
    }

    public void setTerm(Term term) {
        mTerm = term;
    }

    public Catalog getCatalog() {
        return mCatalog;
    }

    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }
}

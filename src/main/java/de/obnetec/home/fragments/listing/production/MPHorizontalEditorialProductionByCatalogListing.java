/*
 * Editorial production row limited to one catalog. It reuses the parent's editorial request but
 * replaces the seller with the single catalog code held in mCode. The code comes from setCode or
 * update. No request is sent while the code is null or empty, and update reloads the row at once
 * when the view is attached.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.data.catalog.update.Catalog;

import de.obnetec.home.activities.catalog.MPEditorialProductionByCatalogListingActivity;

public class MPHorizontalEditorialProductionByCatalogListing extends MPHorizontalEditorialProductionListing
{
    private String mCode;


    public MPHorizontalEditorialProductionByCatalogListing(Context context, int editorialTag)
    {
        super(context, editorialTag);
    }

    public MPHorizontalEditorialProductionByCatalogListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MPHorizontalEditorialProductionByCatalogListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    public void setCode(String code)
    {
        mCode = code;
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh)
    {
        GalbelixApiRequestParams requestparams = super.getGalbelixApiRequestParams(refresh);

        // Overwrites the joined activated-catalog codes that the parent put in seller, so only
        // this one catalog is queried.
        requestparams.seller = mCode;

        return requestparams;
    }

    @Override
    protected void request(boolean refresh, GalbelixApiRequestParams requestparams) {
        // isEmpty covers both null and an empty string, so a row built without a code stays idle
        // until update or setCode supplies one.
        if(!TextUtils.isEmpty(mCode)) {
            super.request(refresh, requestparams);
        }
    }

    public void update(@NonNull Catalog catalog)
    {
        mCode = catalog.getCode();

        // A detached view only stores the new code; no request is started.
        if(isAttachedToWindow)
        {
            request(true);
        }
    }


    @Override
    public void onHeaderClick()
    {
        // mTitle is assigned only after a page has loaded, so before that it is passed as null.
        MPEditorialProductionByCatalogListingActivity.openMe(getContext(), mTitle, mEditorialTag, mCode);
    }
}

/*
 * Production list row for one catalog, whose code is kept in mCode and sent as the seller. The
 * code is given through setCode or update. request does nothing while the code is null, and update
 * reloads at once when the view is attached. Each request fetches the next page of the production
 * list and hands the productions to onPageLoaded.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

public class MPHorizontalMediaProviderByCatalogListing extends HorizontalMediaProviderListing
{
    /**
     * Null until setCode or update assigns it; protected, so subclasses can read and change it.
     */
    protected String mCode;


    public MPHorizontalMediaProviderByCatalogListing(Context context)
    {
        super(context);
    }

    public MPHorizontalMediaProviderByCatalogListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MPHorizontalMediaProviderByCatalogListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh)
    {
        GalbelixApiRequestParams requestparams = super.getGalbelixApiRequestParams(refresh);
        // Assigned even when null; request then stops before anything is sent.
        requestparams.seller = mCode;
        return requestparams;
    }


    public void setCode(String code)
    {
        mCode = code;
    }

    public void update(Catalog catalog)
    {
        // getCode is called directly on catalog, so a null catalog throws here.
        mCode = catalog.getCode();

        if(isAttachedToWindow)
        {
            request(true);
        }
    }


    @Override
    public void request(boolean refresh, GalbelixApiRequestParams requestparams)
    {
        // Only null is rejected, so an empty code still sends a request with an empty seller. The
        // page counter is advanced only after this check passes.
        if (mCode == null)
        {
            return;
        }

        requestparams.page = incrementCurrentPage();

        ObservableCache.get().getProductionList(requestparams, refresh)
                .subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this)
                {
                    @Override
                    public void success(ApiResultProductionList data)
                    {
                        // Casts the feed to FeedProductionList; any other feed type would throw
                        // here.
                        onPageLoaded(((FeedProductionList) data.getFeed()).getProductions());
                    }
                });
    }
}

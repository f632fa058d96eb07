/*
 * Row of the latest VOD releases of one catalog. The catalog is given through setCatalog; until
 * then the params carry no seller and request returns without loading. Each request fetches the
 * next page of the production list with the VOD_LAST filter and passes the productions to
 * onPageLoaded. A fixed header's "all" link opens the full latest-releases screen for the same
 * catalog, and the row stays hidden until a response arrives.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

import de.obnetec.home.R;
import de.obnetec.home.activities.production.MPLatestProductionsByCatalogActivity;

public class MPHorizontalLatestProductionByCatalogListing extends HorizontalMediaProviderListing
{

    /**
     * Its code becomes the seller; null until setCatalog is called.
     */
    private Catalog mCatalog;


    public MPHorizontalLatestProductionByCatalogListing(Context context)
    {
        super(context);
    }

    public MPHorizontalLatestProductionByCatalogListing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MPHorizontalLatestProductionByCatalogListing(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh)
    {
        // mCatalog may still be null here if setCatalog has not been called yet;
        // request checks for null once the params exist.
        GalbelixApiRequestParams requestparams = super.getGalbelixApiRequestParams(refresh);

        if(mCatalog != null)
        {
            requestparams.seller = mCatalog.getCode();
        }
        // The filter is set whether or not a catalog exists.
        requestparams.filter = ProductionListFiltersType.VOD_LAST.getApiFilter();

        return requestparams;
    }

    @Override
    public void request(boolean refresh, GalbelixApiRequestParams requestparams)
    {
        // With no catalog nothing is sent and the page counter is not advanced.
        if(mCatalog == null)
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


    @Override
    protected View getFixedHeader() {
        HorizontalListingHeader headerview = new HorizontalListingHeader(getContext());
        headerview.setTitleMore(getString(R.string.all));
        headerview.setTitle(getString(R.string.latest_releases));
        // Header clicks go to onMoreClickListener, defined below.
        headerview.setOnHeaderClickListener(onMoreClickListener);
        return headerview;
    }




    @Override
    public boolean hideViewUntilRequestResponse()
    {
        // Keeps the row hidden until a response arrives. With no catalog, no request is sent at
        // all.
        return true;
    }

    protected OnClickListener onMoreClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // mCatalog is read at click time, so it reflects the latest setCatalog call and is
            // null if none was made.
            MPLatestProductionsByCatalogActivity.openMe(v.getContext(), mCatalog);
        }
    };


    public Catalog getCatalog() {
        return mCatalog;
    }

    /**
     * Only stores the catalog. Unlike the update methods of the code-based rows, no request is
     * started here.
     */
    public void setCatalog(Catalog catalog) {
        mCatalog = catalog;
    }
}

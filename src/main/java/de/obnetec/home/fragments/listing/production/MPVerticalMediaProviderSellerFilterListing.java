/*
 * Abstract base for listings limited to the catalogs the user has activated.
 * getGalbelixApiRequestParams takes the parent's parameters and sets seller to the concatenated
 * catalog codes from ActivatedCatalogFilterManager. It then lets the subclass fill in filter or
 * order through configParams. request pages through production lists and passes getRequestCategory
 * along; subclasses that fetch movies or series override request instead.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.VerticalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public abstract class MPVerticalMediaProviderSellerFilterListing extends VerticalMediaProviderListing {
    public MPVerticalMediaProviderSellerFilterListing(Context context) {
        super(context);
    }

    public MPVerticalMediaProviderSellerFilterListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalMediaProviderSellerFilterListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean refresh) {
        GalbelixApiRequestParams galbelixApiRequestParams = super.getGalbelixApiRequestParams(refresh);
        galbelixApiRequestParams.seller = ActivatedCatalogFilterManager.getInstance().getConcatenatedCatalogCodes();
        // Called after seller is set, so a subclass may add or overwrite any field, including
        // seller itself.
        configParams(galbelixApiRequestParams);

        return galbelixApiRequestParams;
    }

    @Override
    public void request(final boolean refresh, final GalbelixApiRequestParams params) {
        // Each request takes the page number returned by incrementCurrentPage, and only the
        // success path feeds onPageLoaded.
        params.page = incrementCurrentPage();
        ObservableCache
                .get()
                .getProductionList(params, refresh, getRequestCategory())
                .subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
                    @Override
                    public void success(ApiResultProductionList result) {
                        FeedProductionList feedProductionList = (FeedProductionList) result.getFeed();
                        onPageLoaded(feedProductionList.getProductions());
                    }
                });
    }

    protected abstract void configParams(GalbelixApiRequestParams params);

    /**
     * Null by default; subclasses override it to send a category, as the top-forecast listing does
     * by returning "account".
     */
    protected String getRequestCategory() {
        return null;
    }
}

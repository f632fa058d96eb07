/*
 * Base for horizontal production rows whose results are limited to the catalogs the user has
 * activated. When request parameters are built, the seller field is filled from
 * ActivatedCatalogFilterManager's concatenated catalog codes, and then the subclass's configParams
 * adds its own filter or order. request then sets the page and fetches a production list, passing
 * the category from getRequestCategory. onCatalogsModified hides the row and reloads it from the
 * first page, so the row follows changes to the activated catalogs.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.fragments.listing.production.HorizontalMediaProviderListing;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.FeedProductionList;

import de.obnetec.home.util.ActivatedCatalogFilterManager;

public abstract class MPHorizontalProductionSellerFilterListing extends HorizontalMediaProviderListing {

	public MPHorizontalProductionSellerFilterListing(Context context) {
		super(context);
	}

	public MPHorizontalProductionSellerFilterListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPHorizontalProductionSellerFilterListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isFirstCall) {
		GalbelixApiRequestParams params = super.getGalbelixApiRequestParams(isFirstCall);

		ActivatedCatalogFilterManager manager = ActivatedCatalogFilterManager.getInstance();

		// Seller is set before configParams runs, so a subclass that also writes seller there
		// overrides the catalog filter.
		params.seller = manager.getConcatenatedCatalogCodes();

		configParams(params);

		return params;
	}

	@Override
	public void request(boolean forceRefresh, GalbelixApiRequestParams requestParams) {
		// The page number is the value returned by the base class's page counter, which this call
		// advances.
		requestParams.page = incrementCurrentPage();

		ObservableCache.get()
				.getProductionList(requestParams, forceRefresh, getRequestCategory())
				.subscribe(new SmartBaseSubscriber<ApiResultProductionList>(this) {
					@Override
					public void success(ApiResultProductionList result) {
						// The feed is cast to FeedProductionList because getProductionList is the
						// call used here.
						onPageLoaded(((FeedProductionList) result.getFeed()).getProductions());
					}
				});
	}

	/**
	 * Null unless a subclass returns a category, such as "account", for the production list
	 * request.
	 */
	protected String getRequestCategory() {
		return null;
	}

	protected abstract void configParams(GalbelixApiRequestParams galbelixApiRequestParams);

	public void onCatalogsModified() {
		// The row is hidden before the first page is loaded again with true.
		hideMe();
		loadFirstPage(true);
	}
}

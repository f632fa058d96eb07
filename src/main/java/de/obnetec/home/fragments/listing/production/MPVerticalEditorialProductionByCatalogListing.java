/*
 * Vertical editorial listing limited to a single catalog code, sent as the seller parameter. The
 * code comes from the first constructor, setCode or update. While it is null, request does
 * nothing, so views built from layout attributes load nothing until a code is supplied.
 */
package de.obnetec.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;

public class MPVerticalEditorialProductionByCatalogListing extends MPVerticalProductionEditoListing {


	private String mCode;

	public MPVerticalEditorialProductionByCatalogListing(Context context, int editorialTag, String code) {
		super(context, editorialTag);
		// Assigned after the super constructor returns; if the base constructor already requested,
		// the code was still null then and the guard skipped it.
		mCode = code;
	}

	public MPVerticalEditorialProductionByCatalogListing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MPVerticalEditorialProductionByCatalogListing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Only stores the code and does not reload; use update to load with the new code.
	 */
	public void setCode(String mCode) {
		this.mCode = mCode;
	}

	@Override
	public GalbelixApiRequestParams getGalbelixApiRequestParams(boolean isFirstCall) {
		GalbelixApiRequestParams requestParams = super.getGalbelixApiRequestParams(isFirstCall);

		// The seller parameter carries this single code instead of the activated-catalog list.
		requestParams.seller = mCode;

		return requestParams;
	}

	@Override
	protected void request(boolean forceRefresh, GalbelixApiRequestParams requestParams) {
		// A null code skips the request entirely, so no unfiltered page is loaded.
		if (mCode != null) {
			super.request(forceRefresh, requestParams);
		}
	}

	public void update(String code) {
		mCode = code;
		// Calls the one-argument request with true after the new code is stored.
		request(true);
	}
}

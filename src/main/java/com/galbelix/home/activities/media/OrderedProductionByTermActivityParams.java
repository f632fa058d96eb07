/*
 * Holds the launch arguments of the term listing: objects, their codes, production type, order and
 * origin. Objects can be filled in later through the setters once codes are resolved.
 */
package com.galbelix.home.activities.media;

import android.text.TextUtils;

import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.constant.ProductionListOrderType;
import com.galbelix.homesdk.model.object.Term;
import com.galbelix.homesdk.model.utils.ProductionType;

public class OrderedProductionByTermActivityParams {

	protected Term mTerm;
	protected String mTermCode;

	protected Catalog mCatalog;
	protected String mCatalogCode;

	protected ProductionType mSelectedProductionType;
	protected ProductionListOrderType mProductionListOrderType;

	protected FromId mFromId;

	/**
	 * Every field comes straight from the extras, so any extra that is absent leaves its field
	 * null.
	 */
	public static OrderedProductionByTermActivityParams from(final BundleManager pBundleManager) {
		final OrderedProductionByTermActivityParams reliableActivityParams = new OrderedProductionByTermActivityParams();
		reliableActivityParams.mTerm = pBundleManager.extractTerm();
		reliableActivityParams.mTermCode = pBundleManager.extractTermCode();
		reliableActivityParams.mCatalog = pBundleManager.extractCatalog();
		reliableActivityParams.mCatalogCode = pBundleManager.extractCatalogCode();
		reliableActivityParams.mSelectedProductionType = pBundleManager.extractProductionType();
		reliableActivityParams.mProductionListOrderType = pBundleManager.extractProductionListOrder();
		reliableActivityParams.mFromId = pBundleManager.extractFromId();
		return reliableActivityParams;
	}

	public Term getTerm() {
		return mTerm;
	}

	public String getTermCode() {
		return mTermCode;
	}

	public Catalog getCatalog() {
		return mCatalog;
	}

	public String getCatalogCode() {
		return mCatalogCode;
	}

	public ProductionType getSelectedProductionType() {
		return mSelectedProductionType;
	}

	public ProductionListOrderType getProductionListOrderType() {
		return mProductionListOrderType;
	}

	public FromId getFromId() {
		return mFromId;
	}

	/**
	 * An empty string counts as no code, the same as null.
	 */
	public boolean isHavingTermCode() {
		return !TextUtils.isEmpty(mTermCode);
	}

	/**
	 * Completeness is only checked against codes that were actually provided.
	 */
	public boolean isHavingCompleteTerm() {
		return mTerm != null;
	}

	public boolean isHavingCompleteCatalog() {
		return mCatalog != null;
	}

	public boolean isHavingCatalogCode() {
		return !TextUtils.isEmpty(mCatalogCode);
	}

	public void setTerm(final Term pTerm) {
		mTerm = pTerm;
	}

	public void setCatalog(final Catalog pCatalog) {
		mCatalog = pCatalog;
	}

	/**
	 * Only objects that have a code must be present. For example, with term code set and mTerm
	 * null, the term check makes the result false. With no codes at all it is true even if both
	 * objects are null, as on an object-based launch without a catalog.
	 */
	public boolean isEveryObjectComplete() {
		boolean isEveryObjectComplete = true;

		if (isHavingCatalogCode()) {
			isEveryObjectComplete &= isHavingCompleteCatalog();
		}

		if (isHavingTermCode()) {
			isEveryObjectComplete &= isHavingCompleteTerm();
		}

		return isEveryObjectComplete;
	}
}

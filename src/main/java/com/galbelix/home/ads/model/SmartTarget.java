/*
 * Builds the semicolon-separated target strings sent with ad requests. Every public builder starts
 * from the codes of the catalogs currently enabled in CatalogsFile. It then appends page-specific
 * parts such as a production type word, a "catalog_"-prefixed code, the app version name, or a
 * production's code, genres and seller ids. The enabled catalogs are read again on each call.
 */
package com.galbelix.home.ads.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.util.application.AppsUtil;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static class containing all SmartTargets of the app.
 *
 */
@SuppressWarnings("unused")
public class SmartTarget {

	public static final String SMART_CATALOG_PREFIX = "catalog_";
	public static final String SEPARATOR = ";";
	public static final String BROWSE_BEST = "browse_best";
	public static final String BROWSE_KIDS = "browse_kids";
	public static final String TV_TONIGHT = "tvtonight";
	public static final String REPLAY = "replay";

	public static final String HOME_LAST_MOVIE = "home_last_movie";
	public static final String HOME_LAST_TVSHOW = "home_last_tvshow";
	public static final String HOME_EDITO_X = "home_edito_";

	public static final String CATALOG_LAST_MOVIE = "catalog_last_movie";
	public static final String CATALOG_LAST_TVSHOW = "catalog_last_tvshow";
	public static final String CATALOG_EDITO_X = "catalog_edito_";
	public static final String CATALOG_BEST_MOVIE = "catalog_best_movie";
	public static final String CATALOG_BEST_TVSHOW = "catalog_best_tvshow";

	//region "list" page smarttargets

	public static String getListSmartTargets(Context context) {
		// Example: enabled catalogs with codes "best" and "kids" give "best;kids", and an activity
		// whose extras hold MOVIE turns this into "best;kids;movie".
		String listSmartTargets = getConcatenatedActiveCatalogsId();

		Activity activity = ContextUtil.scanForActivity(context);
		//the production type is only read from the hosting activity's extras, when there is one
		if (activity != null) {
			Intent intent = activity.getIntent();
			ProductionType productionType = new BundleManager().from(intent.getExtras()).extractProductionType();

			// This null check keeps getProductionTypeTarget from switching on null, which would
			// throw NullPointerException.
			if (productionType != null) {
				// The separator is added only when catalog codes exist, so an empty catalog list
				// gives "movie" rather than ";movie".
				listSmartTargets += ((TextUtils.isEmpty(listSmartTargets)) ? "" : SEPARATOR) + getProductionTypeTarget(productionType);
			}
		}

		return listSmartTargets;
	}
	public static String getListSmartTargets(ProductionType productionType) {
		String listSmartTargets = getConcatenatedActiveCatalogsId();

		// There is no null check here, so the caller must pass a type. A type other than MOVIE or
		// SERIES maps to "" but still adds the separator, turning "best;kids" into "best;kids;".
		listSmartTargets += ((TextUtils.isEmpty(listSmartTargets)) ? "" : SEPARATOR) + getProductionTypeTarget(productionType);

		return listSmartTargets;
	}
	private static String getProductionTypeTarget(ProductionType productionType) {
		String productionTypeTarget;
		// Only MOVIE and SERIES have a target word; every other type falls to default and yields
		// the empty string.
		switch (productionType) {
			case MOVIE:
				productionTypeTarget = "movie";
				break;
			case SERIES:
				productionTypeTarget = "tvshow";
				break;
			default:
				productionTypeTarget = "";
		}
		return productionTypeTarget;
	}

	//endregion


	//region "list par genre et cat" page smarttargets

	public static String getCatalogSmartTargets(Catalog catalog) {
		String catalogTargets = getConcatenatedActiveCatalogsId();
		// Example: catalog code "x" with "best" enabled gives "best;catalog_x", and with nothing
		// enabled it gives just "catalog_x".
		catalogTargets += ((TextUtils.isEmpty(catalogTargets)) ?
				"": SEPARATOR) + SMART_CATALOG_PREFIX + catalog.getCode();
		return catalogTargets;
	}

	//endregion


	//region selection page smarttargets

	public static String getSelectionSmartTargets() {
		return getConcatenatedActiveCatalogsId();
	}

	public static String getSelectionBannerSmartTargets(Context ctx) {
		String selectionBannerTargets = getConcatenatedActiveCatalogsId();
		// The version name is the last target, and it gets a separator only when catalog codes
		// come before it.
		selectionBannerTargets += ((TextUtils.isEmpty(selectionBannerTargets)) ? "" : SEPARATOR)
				+ AppsUtil.getApplicationVersionName(ctx);

		return selectionBannerTargets;
	}

	//endregion


	//region fiche page smarttargets

	public static String getFicheSmartTargets(Context ctx, Production production) {
		String ficheSmartTargets = getConcatenatedActiveCatalogsId();

		//add currently displaying production code
		String productionCode = production.getCode();
		// A null or empty production code is skipped entirely.
		if (!TextUtils.isEmpty(productionCode)) {
			ficheSmartTargets += ((TextUtils.isEmpty(ficheSmartTargets)) ? "" : SEPARATOR) + productionCode;
		}

		//add production genres
		String genresCodes = production.getConcatenatedGenresCode(SEPARATOR);
		// From here on the separator is added without checking what came before, so if there are
		// no catalog codes and no production code, the string starts with ";".
		if (!TextUtils.isEmpty(genresCodes)) {
			ficheSmartTargets += SEPARATOR + genresCodes;
		}

		//add production catalogs codes
		String catalogsCodes = getConcatenatedUniqueProductSellerId(production);
		if (!TextUtils.isEmpty(catalogsCodes)) {
			ficheSmartTargets += SEPARATOR + catalogsCodes;
		}

		//add versionName
		ficheSmartTargets += SEPARATOR + AppsUtil.getApplicationVersionName(ctx);

		return ficheSmartTargets;
	}

	public static String getConcatenatedUniqueProductSellerId(Production production) {
		List<String> arrayId = production.getUniqueProductSellerId();
		List<String> uniqueArrayId = new ArrayList<>();

		// An empty list gives "". Otherwise each id becomes "catalog_" plus the id, in list order,
		// with no deduplication done here; ids "x" and "y" give "catalog_x;catalog_y".
		if (IterUtil.isEmpty(arrayId)) return "";

		for (String id : arrayId) {
			uniqueArrayId.add(SMART_CATALOG_PREFIX + id);
		}

		return TextUtils.join(SEPARATOR, uniqueArrayId);
	}

	//endregion


	//region common

	/**
	 * This function allow to get all active catalogs list: "bestMovies;lastTvShow..."
	 *
	 * @return A concatenated string or empty string.
	 */
	private static String getConcatenatedActiveCatalogsId() {
		// Codes keep the order of getEnabledCatalog. With no enabled catalogs, TextUtils.join over
		// the empty list returns "", which callers test with TextUtils.isEmpty before adding a
		// separator.
		final List<Catalog> catalogList = CatalogsFile.get().getCatalogContainer().getEnabledCatalog();
		List<String> catalogsId = new ArrayList<>();

		if (!IterUtil.isEmpty(catalogList)) {
			for (final Catalog c : catalogList) {
				catalogsId.add(c.getCode());
			}
		}

		return TextUtils.join(SEPARATOR, catalogsId);
	}

	//endregion

}

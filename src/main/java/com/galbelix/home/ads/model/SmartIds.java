/*
 * Builds the ad request arguments (EasySmartArgs) for each placement by pairing values read from
 * app resources (page id, format id and master flag) with target strings built by SmartTarget.
 * Each getter reads its resource through the given Context on every call, and nothing is cached.
 * The pattern methods all use the native card format id and differ only in page id, master flag
 * and the SmartTarget method that builds the targets.
 */
package com.galbelix.home.ads.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

/**
 * Static class containing all smartIds of our app.
 */

@SuppressWarnings("WeakerAccess")
public class SmartIds {

	// region patterns

	public static EasySmartArgs getOneCardNativeListArgs(Context ctx, ProductionType productionType, @Nullable String subPageId) {
		// Targets come from the given production type, so "movie" or "tvshow" is appended when the
		// type is MOVIE or SERIES; productionType must not be null because SmartTarget switches on
		// it.
		EasySmartArgs.Builder builder = EasySmartArgs.Builder.with(getOneCardNativeListPageId(ctx), getNativeCardFormatId(ctx))
			.target(SmartTarget.getListSmartTargets(productionType))
			.master(getOneCardNativeListMaster(ctx));
		// TextUtils.isEmpty is true for both null and "", so a missing subPageId skips the second
		// target call.
		if (!TextUtils.isEmpty(subPageId)) {
			builder.target(subPageId);
		}
		return builder.build();
	}

	public static EasySmartArgs getOneCardNativeListArgs(Context ctx, @Nullable String subPageId) {
		// Unlike the overload above, the production type comes from the extras of the activity
		// behind ctx, so the targets may hold only catalog codes.
		EasySmartArgs.Builder builder = EasySmartArgs.Builder.with(getOneCardNativeListPageId(ctx), getNativeCardFormatId(ctx))
			.target(SmartTarget.getListSmartTargets(ctx))
			.master(getOneCardNativeListMaster(ctx));
		if (!TextUtils.isEmpty(subPageId)) {
			builder.target(subPageId);
		}
		return builder.build();
	}

	public static EasySmartArgs getSelectionNativeCardArgs(Context ctx) {
		return EasySmartArgs.Builder.with(getSelectionPageId(ctx), getNativeCardFormatId(ctx))
			.target(SmartTarget.getSelectionSmartTargets())
			.master(getSelectionNativeCardMaster(ctx))
			.build();
	}

	public static EasySmartArgs getCatalogNativeCardArgs(Context ctx, @NonNull Catalog catalog) {
		// catalog must be non-null because its code is added to the targets as "catalog_" plus the
		// code.
		return EasySmartArgs.Builder.with(getCatalogPageId(ctx), getNativeCardFormatId(ctx))
			.target(SmartTarget.getCatalogSmartTargets(catalog))
			.master(getCatalogNativeCardMaster(ctx))
			.build();
	}

	//endregion


	//region for all

	//region ids

	public static int getSiteId(Context ctx) {
		// Each id getter returns the raw resource value; a missing resource makes Resources throw
		// NotFoundException instead of returning a default.
		return ctx.getResources().getInteger(R.integer.site_id_prod);
	}

	public static int getBannerFormatId(Context ctx) {
		return ctx.getResources().getInteger(R.integer.banner_format_id);
	}

	public static int getNativeCardFormatId(Context ctx) {
		return ctx.getResources().getInteger(R.integer.native_card_format_id);
	}

	public static String getSelectionPageId(Context ctx) {
		return ctx.getResources().getString(R.string.selection_page_id_prod);
	}

	public static String getCatalogPageId(Context ctx) {
		return ctx.getResources().getString(R.string.catalog_page_id_prod);
	}

	public static String getFicheMoviePageId(Context ctx) {
		return ctx.getResources().getString(R.string.fiche_movie_page_id_prod);
	}

	public static String getFicheSeriePageId(Context ctx) {
		return ctx.getResources().getString(R.string.fiche_serie_page_id_prod);
	}

	public static String getOneCardNativeListPageId(Context ctx) {
		return ctx.getResources().getString(R.string.one_card_native_list_page_id_prod);
	}

	//endregion

	//region masters

	public static boolean getFicheMovieBannerMaster(Context ctx) {
		// The three pattern methods above pass the matching flag to the builder's master call.
		return ctx.getResources().getBoolean(R.bool.fiche_movie_banner_is_master);
	}

	public static boolean getSelectionBannerMaster(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.selection_banner_is_master);
	}

	public static boolean getSelectionNativeCardMaster(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.selection_native_card_is_master);
	}

	public static boolean getFicheSerieBannerMaster(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.fiche_serie_banner_is_master);
	}

	public static boolean getCatalogNativeCardMaster(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.catalog_native_card_is_master);
	}

	public static boolean getOneCardNativeListMaster(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.one_card_native_list_is_master);
	}

	//endregion

	//endregion




}

package com.galbelix.home.ads.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galbelix.home.activities.ads.smart.AdsClickedWebViewActivity;
import com.galbelix.home.utils.IntentUtils;
import com.galbelix.homesdk.model.ads.SmartResponse;
import com.smartadserver.android.library.model.SASAdElement;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;
import com.gardenor.util.screen.ScreenUtil;

public class SmartUtil {

	/**
	 * Falls back from campaign name to brand, then to the literal "unset" when both are empty or
	 * null.
	 */
	public static String getCampaignName(SmartResponse response) {
		if (!TextUtils.isEmpty(response.getCampaignName())) {
			return response.getCampaignName();
		} else if (!TextUtils.isEmpty(response.getBrand())) {
			return response.getBrand();
		} else {
			return "unset";
		}
	}

	/**
	 * Fully manage a click according to the received response
	 *
	 * @param ctx Activity context
	 * @param response Response received from smart ad server
	 */
	public static void manageClick(Context ctx, SmartResponse response) {
		//1. hit the counter URL
		response.hitUrlCounter();

		//2. Open the clickUrl
		if (!TextUtils.isEmpty(response.getClickUrl())) {
			// The counter is hit before the click URL is checked, so it is counted even when there
			// is no URL to open.
			if (response.isOpenInside()) {
				AdsClickedWebViewActivity.openMe(ctx, response.getClickUrl());
			} else {
				IntentUtils.openInBrowser(ctx, response.getClickUrl());
			}
		}
	}

	/**
	 * Get a callback to handle "opened inside" events from native ads.
	 *
	 * @return Callback opening the uri in the browser
	 */
	public static EasyNativeOpenUriCallback getNativeOpenInsideCallback() {
		// Despite the "inside" name, the uri is opened in the external browser.
		return new EasyNativeOpenUriCallback() {
			@Override
			public void openInside(Context context, String uri) {
				IntentUtils.openInBrowser(context, uri);
			}
		};
	}



	//region screen size

	public static int getWidthAccordingOrientation(@NonNull Context ctx, @NonNull SASAdElement adElement) {
		// In landscape a zero landscape width means none was given, so the portrait width is used
		// instead.
		return ScreenUtil.isOrientationPortrait(ctx) ?
			adElement.getPortraitWidth() :
			((adElement.getLandscapeWidth() != 0) ? adElement.getLandscapeWidth() : adElement.getPortraitWidth());
	}

	/**
	 * Same fallback as the width: a zero landscape height falls back to the portrait height.
	 */
	public static int getHeightAccordingOrientation(@NonNull Context ctx, @NonNull SASAdElement adElement) {
		return ScreenUtil.isOrientationPortrait(ctx) ?
			adElement.getPortraitHeight() :
			((adElement.getLandscapeHeight() != 0) ? adElement.getLandscapeHeight() : adElement.getPortraitHeight());
	}

	//endregion

}

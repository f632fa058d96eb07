/*
 * Exposes the string resource id holding the base URL for smart requests.
 */
package com.gardenor.core.ads.smart.models;

import androidx.annotation.StringRes;

import com.gardenor.core.R;

public interface EasySmartLibConstant {
    @StringRes int SMART_BASE_URL_RESOURCE_ID = R.string.smart_base_url;
}

/*
 * Banner ad arguments: these add the allowed ad sizes to the base unit ID and request.
 */
package com.gardenor.core.dfp

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest

class EasyDfpBannerArgs(adUnitId: String,
                        adRequest: PublisherAdRequest = PublisherAdRequest.Builder().build(),
                        vararg adSizesArg: AdSize = defaultAdSizes
) : EasyDfpArgs(adUnitId, adRequest) {
    /**
     * If the caller spreads an empty array, the getter returns defaultAdSizes instead.
     */
    val adSizes: Array<out AdSize> = adSizesArg
        get() = if (field.isEmpty()) defaultAdSizes else field
}

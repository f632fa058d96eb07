package com.gardenor.core.dfp

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest

/**
 * Used whenever a banner is built without sizes or with an empty size list.
 */
val defaultAdSizes = arrayOf(AdSize(640, 106), AdSize(640, 200), AdSize(1536, 180), AdSize(2048, 180), AdSize(1536, 320), AdSize(2048, 320))

/**
 * Base class describing the parameters of a DFP ad.
 * @property adUnitId The ad unit ID
 * @property adRequest The DFP "ad request" object (see [PublisherAdRequest.Builder]).
 */
open class EasyDfpArgs(val adUnitId: String, val adRequest: PublisherAdRequest = PublisherAdRequest.Builder().build())

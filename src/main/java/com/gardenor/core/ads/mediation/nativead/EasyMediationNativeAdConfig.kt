/*
 * Extends the shared native config with an optional open-URI callback, which the mediation native
 * ad passes to every Smart wrapper it builds.
 */
package com.gardenor.core.ads.mediation.nativead

import com.gardenor.core.ads.easy.nativead.EasyAbstractNativeAdConfig
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback

class EasyMediationNativeAdConfig(
    args: EasyNativeAdMediationArgs,
    listener: EasyNativeAdListener<Any>? = null,
    val openUriCallback: EasyNativeOpenUriCallback? = null)
    : EasyAbstractNativeAdConfig<EasyNativeAdMediationArgs, Any>(args, listener)

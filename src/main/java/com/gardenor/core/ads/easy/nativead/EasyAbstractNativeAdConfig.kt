/*
 * Pairs an adapter's load arguments with an optional result listener.
 */
package com.gardenor.core.ads.easy.nativead

abstract class EasyAbstractNativeAdConfig<out Args : Any, AdType>(
    val args: Args,
    val listener: EasyNativeAdListener<AdType>? = null
)

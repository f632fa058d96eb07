/*
 * Lists the two ad back ends that the banner and interstitial factories choose between.
 */
package com.gardenor.core.ads.easy

enum class AdServer {
    SMART_AD,
    DFP
}

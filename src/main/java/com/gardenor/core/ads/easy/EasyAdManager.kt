/*
 * Holds process-wide mutable settings: the chosen ad server and the log tag.
 */
package com.gardenor.core.ads.easy

object EasyAdManager {

    var APP_AD_SERVER = AdServer.SMART_AD

    var LOG_TAG = "EasyAds"
}

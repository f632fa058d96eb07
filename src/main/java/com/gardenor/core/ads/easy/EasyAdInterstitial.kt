/*
 * Builds an interstitial adapter for the ad server set in EasyAdManager, taking only that server's
 * args from Config.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import com.gardenor.core.ads.google.dfp.EasyDfpInterstitialAdapter
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.mediation.adapters.EasyMediationInterstitialAdapter
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASInterstitialView
import com.gardenor.core.dfp.EasyDfpArgs

object EasyAdInterstitial {

    fun createAdapter(context: Context, config: Config): EasyInterstitialBaseAdapter {
        return when (EasyAdManager.APP_AD_SERVER) {
            AdServer.DFP -> EasyDfpInterstitialAdapter(context, config.dfpArgs)
            // On the Smart path the click handler is set only when one is given. The DFP path
            // ignores smartAdClickHandler and mediationArgs, and the Smart path ignores dfpArgs.
            AdServer.SMART_AD -> EasyMediationInterstitialAdapter(context, config.mediationArgs)
                .apply {
                    config.smartAdClickHandler?.let { setAdClickHandler(it) }
                }
        }
    }

    class Config(
        val dfpArgs: EasyDfpArgs? = null,
        val mediationArgs: EasyMediationArgs? = null,
        val smartAdClickHandler: EasySASAdClickHandler<EasySASInterstitialView>? = null
    )
}

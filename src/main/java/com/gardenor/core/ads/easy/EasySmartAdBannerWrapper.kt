/*
 * Banner wrapper for the Smart back end, using a mediation container that holds a Smart banner
 * view and an AdMob banner-sized view. getArgs bundles the smart and admob args. load passes both
 * to the container together with a listener. That listener logs each event, forwards it to the
 * current listener, and hides the container when there is no banner to load or an error occurs.
 */
package com.gardenor.core.ads.easy

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.gardenor.core.ads.interfaces.EasyBannerListener
import com.gardenor.core.ads.mediation.models.EasyMediationArgs
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer
import com.gardenor.core.ads.smart.interfaces.EasySASAdClickHandler
import com.gardenor.core.ads.smart.views.EasySASBannerView

class EasySmartAdBannerWrapper(context: Context)
    : EasyAdBannerWrapper<EasyMediationArgs, EasyMediationBannerContainer>(context) {

    override val adView = EasyMediationBannerContainer(context)
        .apply {
            addView(EasySASBannerView(context))
            addView(AdView(context).apply {
                setAdSize(AdSize.BANNER)
            })
        }

    /**
     * Unlike the base no-op, click handling is passed on to the container.
     */
    override fun setAdClickHandler(value: EasySASAdClickHandler<EasySASBannerView>) {
        adView.setAdClickHandler(value)
    }

    /**
     * Always returns non-null args, so once configure has run the base load never logs its
     * missing-config warning, even when smart and admob are both null.
     */
    override fun getArgs(config: EasyAdBanner.Config) = EasyMediationArgs(
        config.smart,
        config.admob
    )

    override fun load(args: EasyMediationArgs) {
        // Visibility is reset here because an earlier no-banner or error callback may have hidden
        // the container.
        adView.visibility = View.VISIBLE
        adView.loadBanners(object : EasyBannerListener {
            override fun onBannerLoaded(bannerView: View?) {
                Log.i(EasyAdManager.LOG_TAG, "Successful ad loading.")
                listener?.onBannerLoaded(bannerView)
            }

            override fun onNoBannerToLoad() {
                Log.i(EasyAdManager.LOG_TAG, "No banner to load.")
                listener?.onNoBannerToLoad()
                adView.visibility = View.GONE
            }

            override fun onBannerError(bannerView: View?, error: Throwable?) {
                Log.e(EasyAdManager.LOG_TAG, "Ad failed to load.", error)
                listener?.onBannerError(bannerView, error)
                adView.visibility = View.GONE
            }

            override fun onBannerClicked(bannerView: View?) {
                Log.i(EasyAdManager.LOG_TAG, "Banner clicked")
                listener?.onBannerClicked(bannerView)
            }
        }, args.smartArgs, args.adMobArgs)
    }

    override fun onDestroy() {
        adView.onDestroy()
    }

    override fun close() {
        adView.close()
    }
}

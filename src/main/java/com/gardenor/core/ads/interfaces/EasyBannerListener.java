/*
 * A banner source reports each load as one of these outcomes. Loaded and error carry the banner
 * view, and clicks are reported apart from the load outcome.
 */
package com.gardenor.core.ads.interfaces;

import android.view.View;

/**
 * Outcome of a banner load, told by an {@link EasyBannerAdapter} or a banner container.
 */
public interface EasyBannerListener {

    void onBannerLoaded(View bannerView);

    void onBannerError(View bannerView, Throwable error);

    /**
     * Called when no banner could be shown (no ad or an error).
     */
    void onNoBannerToLoad();

    void onBannerClicked(View bannerView);
}

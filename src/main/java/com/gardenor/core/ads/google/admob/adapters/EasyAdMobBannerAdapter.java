/*
 * Loads AdMob banners into an existing AdView and passes AdMob's load, failure and open events to
 * an EasyBannerListener. Each event is posted to the main thread. Callers use the shared INSTANCE.
 * closeBanner and onDestroy both detach the AdMob listener; closeBanner also puts the view back at
 * the same place in its parent.
 */
package com.gardenor.core.ads.google.admob.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException;
import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.interfaces.EasyBannerAdapter;
import com.gardenor.core.ads.interfaces.EasyBannerListener;
import com.gardenor.util.thread.ThreadUtil;

public class EasyAdMobBannerAdapter extends EasyBannerAdapter<AdView, EasyAdMobArgs> {

    public static final EasyAdMobBannerAdapter INSTANCE = new EasyAdMobBannerAdapter();

    protected EasyAdMobBannerAdapter() {
        super(AdView.class, EasyAdMobArgs.class);
    }

    @Override
    public void loadBanner(@NonNull final AdView bannerView, @NonNull final EasyAdMobArgs adArgs, final EasyBannerListener listener) {
        // Sets the unit ID from the args only when the view has none, so an ID already on the view
        // is kept.
        if (bannerView.getAdUnitId() == null && adArgs.getUnitId() != null) {
            bannerView.setAdUnitId(adArgs.getUnitId());
        }
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Each callback is posted to the main thread, so listener code runs there whatever
                // thread AdMob calls it from.
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBannerLoaded(bannerView);
                        }
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is hidden on any failure. A no-fill result skips
                        // onBannerError and calls only onNoBannerToLoad, while any other code
                        // calls onBannerError and then onNoBannerToLoad.
                        bannerView.setVisibility(View.GONE);
                        if (listener != null) {
                            if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                                listener.onBannerError(bannerView, new EasyAdMobException(errorCode));
                            }
                            listener.onNoBannerToLoad();
                        }
                    }
                });
            }

            @Override
            public void onAdOpened() {
                ThreadUtil.postInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // AdMob's opened event is passed on as a banner click.
                            listener.onBannerClicked(bannerView);
                        }
                    }
                });

            }
        });
        // The listener is attached above before loadAd runs, and the view is made visible again
        // because an earlier failure may have hidden it.
        ThreadUtil.postInMainThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.loadAd(adArgs.getAdRequest());
            }
        });
    }

    @Override
    public void closeBanner(AdView bannerView) {
        // After the base handling, the listener is dropped so later AdMob events reach no caller.
        // The view is then removed and re-added at the same index, keeping its order among its
        // siblings.
        super.closeBanner(bannerView);
        bannerView.setAdListener(null);
        ViewParent vg = bannerView.getParent();
        if (vg instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) vg;
            int i = parent.indexOfChild(bannerView);
            if (i >= 0) {
                parent.removeViewAt(i);
                parent.addView(bannerView, i);
            }
        }
    }

    @Override
    public void onDestroy(AdView bannerAdView) {
        // The listener is cleared before destroy, so no callback goes to the caller's listener
        // after teardown.
        bannerAdView.setAdListener(null);
        bannerAdView.destroy();
    }
}

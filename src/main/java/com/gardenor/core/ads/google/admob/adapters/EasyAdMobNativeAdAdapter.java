/*
 * Loads one AdMob unified native ad for EasyAdMobNativeArgs. It builds an AdLoader from the args'
 * unit ID, native ad options and ad request. The loaded ad, or the outcome of a failure, goes to
 * an EasyNativeAdListener.
 */
package com.gardenor.core.ads.google.admob.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.google.admob.exceptions.EasyAdMobException;
import com.gardenor.core.ads.google.admob.models.EasyAdMobNativeArgs;

public class EasyAdMobNativeAdAdapter extends EasyNativeAdAdapter<UnifiedNativeAd, EasyAdMobNativeArgs> {

    private Context mAppContext;

    public EasyAdMobNativeAdAdapter(@NonNull Context context) {
        // Registers EasyAdMobNativeArgs as the accepted argument class, so handlesArgs returns
        // true only for that type.
        super(EasyAdMobNativeArgs.class);
        // Only the application context is kept, and every AdLoader this adapter builds uses it.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void loadNativeAd(@NonNull EasyAdMobNativeArgs unifiedNativeAdArgs,
                             final EasyNativeAdListener<UnifiedNativeAd> listener) {
        AdLoader.Builder builder = new AdLoader.Builder(mAppContext, unifiedNativeAdArgs.getUnitId());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A null listener drops the result. No-fill calls only onNoNativeToLoad. Any other
                // code calls onNativeAdFailed, tagged "AdMob", and then onNoNativeToLoad.
                if (listener != null) {
                    if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                        listener.onNativeAdFailed("AdMob", new EasyAdMobException(errorCode));
                    }
                    listener.onNoNativeToLoad();
                }
            }
        })
                .withNativeAdOptions(unifiedNativeAdArgs.getNativeAdOptions())
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Unlike the banner adapter, this callback is not posted to the main
                        // thread, so the listener runs on the thread AdMob uses for it.
                        if (listener != null) {
                            listener.onNativeAdLoaded(unifiedNativeAd);
                        }
                    }
                })
                .build().loadAd(unifiedNativeAdArgs.getAdRequest());

    }
}

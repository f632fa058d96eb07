/*
 * Requests a SASNativeAdElement through the shared queries manager and forwards it unchanged to
 * the listener. Each failure produces exactly one callback: a no-ad response calls
 * onNoNativeToLoad, and any other error calls onNativeAdFailed with the "Smart" label. This
 * differs from the other adapters, which also call onNoNativeToLoad after an error. The listener
 * is called without a null check, so callers must pass one.
 */
package com.gardenor.core.ads.smart.adapters;

import androidx.annotation.NonNull;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.model.SASNativeAdElement;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.smart.interfaces.EasyOnSASNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

import org.jetbrains.annotations.NotNull;

public class EasySmartSASNativeAdapter extends EasyNativeAdAdapter<SASNativeAdElement, EasySmartArgs> {

    public EasySmartSASNativeAdapter(){
        super(EasySmartArgs.class);
    }

    @Override
    public void loadNativeAd(@NonNull EasySmartArgs args, EasyNativeAdListener<SASNativeAdElement> listener) {
        EasySmartQueriesManager.get().requestSASNativeAdElement(args, new EasyOnSASNativeResult<SASNativeAdElement>() {
            @Override
            public void onSmartNativeError(@NotNull Exception e) {
                // Checked with instanceof, so subclasses of SASNoAdToDeliverException also count
                // as no-ad.
                if(e instanceof SASNoAdToDeliverException){
                    listener.onNoNativeToLoad();
                }else {
                    listener.onNativeAdFailed("Smart", e);
                }
            }

            @Override
            public void onSmartNativeSuccess(SASNativeAdElement element) {
                listener.onNativeAdLoaded(element);
            }
        });
    }
}

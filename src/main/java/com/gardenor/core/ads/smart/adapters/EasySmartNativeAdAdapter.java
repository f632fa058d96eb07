/*
 * Deprecated adapter that requests a Smart native ad through the shared queries manager. The
 * result callback is built with the caller's response class so that it can produce a T, which is
 * passed to the listener on success. A no-ad response leads only to onNoNativeToLoad. Any other
 * error leads to onNativeAdFailed with the "Smart" label, then onNoNativeToLoad.
 */
package com.gardenor.core.ads.smart.adapters;

import androidx.annotation.NonNull;

import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.easy.nativead.EasyNativeAdListener;
import com.gardenor.core.ads.smart.interfaces.EasyOnSmartNativeResult;
import com.gardenor.core.ads.smart.managers.EasySmartQueriesManager;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

@Deprecated
public class EasySmartNativeAdAdapter<T extends EasyBasicSmartResponse> extends EasyNativeAdAdapter<T, EasySmartArgs> {
    /**
     * Given to each EasyOnSmartNativeResult so that it can produce responses of type T.
     */
    private Class<T> mResponseClass;

    public EasySmartNativeAdAdapter(Class<T> responseClass) {
        super(EasySmartArgs.class);
        mResponseClass = responseClass;
    }

    @Override
    public void loadNativeAd(@NonNull EasySmartArgs args, final EasyNativeAdListener<T> listener) {
        EasySmartQueriesManager.get().request(args, new EasyOnSmartNativeResult<T>(mResponseClass) {
            @Override
            public void onSmartNativeError(Exception e) {
                // Every callback is skipped when the listener is null.
                if (listener != null) {
                    if (!SASNoAdToDeliverException.class.isInstance(e)) {
                        listener.onNativeAdFailed("Smart", e);
                    }
                    listener.onNoNativeToLoad();
                }
            }

            @Override
            public void onSmartNativeSuccess(T response) {
                if (listener != null) {
                    listener.onNativeAdLoaded(response);
                }
            }
        });
    }
}

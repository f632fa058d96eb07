package com.gardenor.core.ads.mediation.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gardenor.core.ads.easy.nativead.EasyNativeAdAdapter;
import com.gardenor.core.ads.smart.adapters.EasySmartNativeAdAdapter;
import com.gardenor.core.ads.smart.models.EasyBasicSmartResponse;

/**
 * Mediation adapter for native ads that always uses the Smart native adapter,
 * with {@link EasyBasicSmartResponse} as the default response type
 */
public class EasyLegacyMediationNativeAdAdapter extends EasyMediationNativeAdAdapter {

    public EasyLegacyMediationNativeAdAdapter(@NonNull Context context, Class<? extends EasyBasicSmartResponse> smartResponseClass) {
        super(context, smartResponseClass);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected EasyNativeAdAdapter getSmartNativeAdapter() {
        // Unlike the parent, always uses the Smart native adapter, falling back to
        // EasyBasicSmartResponse when no response class is given.
        return new EasySmartNativeAdAdapter(smartResponseClass == null ? EasyBasicSmartResponse.class : smartResponseClass);
    }
}

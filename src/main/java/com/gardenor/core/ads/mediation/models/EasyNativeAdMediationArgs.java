/*
 * Narrows the mediation argument holder so its AdMob part must be a native-ad argument type, with
 * the override of the base setter rejecting any other type at run time.
 */
package com.gardenor.core.ads.mediation.models;

import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.google.admob.models.EasyAdMobNativeArgs;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

public class EasyNativeAdMediationArgs extends EasyMediationArgs {
    public EasyNativeAdMediationArgs(EasySmartArgs smartArgs, EasyAdMobNativeArgs adMobArgs) {
        super(smartArgs, adMobArgs);
    }

    @Override
    public EasyAdMobNativeArgs getAdMobArgs() {
        // The constructor and both setters accept only native args or null, so this cast does not
        // fail for values stored through them.
        return (EasyAdMobNativeArgs) mAdMobArgs;
    }

    public void setAdMobArgs(EasyAdMobNativeArgs adMobArgs) {
        super.setAdMobArgs(adMobArgs);
    }

    @Override
    public void setAdMobArgs(EasyAdMobArgs adMobArgs) {
        // Null passes so the AdMob part can be cleared; any other non-native type fails here with
        // a message naming the required class.
        if (adMobArgs != null && !(adMobArgs instanceof EasyAdMobNativeArgs)) {
            throw new ClassCastException("AdMob native args should extend " + EasyAdMobNativeArgs.class.getName());
        }
        // The cast picks the native overload at compile time, so this call does not recurse into
        // itself.
        setAdMobArgs((EasyAdMobNativeArgs) adMobArgs);
    }
}

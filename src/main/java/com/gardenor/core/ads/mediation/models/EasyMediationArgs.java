/*
 * Bundles a Smart argument object and an AdMob argument object into one mutable holder, read and
 * replaced through plain getters and setters; either part may be null.
 */
package com.gardenor.core.ads.mediation.models;

import com.gardenor.core.ads.google.admob.models.EasyAdMobArgs;
import com.gardenor.core.ads.smart.models.EasySmartArgs;

public class EasyMediationArgs {
    protected EasySmartArgs mSmartArgs;
    protected EasyAdMobArgs mAdMobArgs;

    /**
     * Leaves both parts null until the setters are called.
     */
    public EasyMediationArgs() {
    }

    public EasyMediationArgs(EasySmartArgs smartArgs, EasyAdMobArgs adMobArgs) {
        mSmartArgs = smartArgs;
        mAdMobArgs = adMobArgs;
    }

    public EasySmartArgs getSmartArgs() {
        return mSmartArgs;
    }

    public EasyAdMobArgs getAdMobArgs() {
        return mAdMobArgs;
    }

    public void setSmartArgs(EasySmartArgs smartArgs) {
        mSmartArgs = smartArgs;
    }

    public void setAdMobArgs(EasyAdMobArgs adMobArgs) {
        mAdMobArgs = adMobArgs;
    }
}

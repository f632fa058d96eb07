/*
 * Extends the coordinator contract with activity-style members: setting the content view, reaching
 * the support fragment manager and content fragment, finding views by id, a native-ad open-URI
 * callback, and scroll-up ad arguments that may be null.
 */
package com.gardenor.core.coordinator.interfaces;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;

public interface IEasyCoordinatorActivity extends IEasyCoordinator {

    void setContentView(int resourceId);

    FragmentManager getSupportFragmentManager();

    Fragment getContentFragment();

    <T extends View> T findViewById(int id);

    EasyNativeOpenUriCallback getNativeOpenInsideCallback();

    @Nullable
    EasyNativeAdMediationArgs getNativeScrollUpArgs();

}

package com.gardenor.core.coordinator.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;
import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorActivityDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

/**
 * Abstract base activity that hands its coordinator, app-bar and toolbar work to an
 * EasyCoordinatorActivityDelegate. The delegate is created lazily and bound to the activity in the
 * constructor. In onCreate the delegate runs after the base class, then completeCoordinator runs
 * last. The view getters and setToolbarTitle forward to the delegate, while the two native-ad
 * hooks return null unless a subclass overrides them.
 */
public abstract class EasyCoordinatorActivity extends EasyBaseActivity implements IEasyCoordinatorActivity {

    private EasyCoordinatorActivityDelegate mDelegate;

    /**
     * Synchronizing on the activity ensures a single delegate is created even if two threads ask
     * first. The method is protected so subclasses can reach the delegate directly.
     */
    protected EasyCoordinatorActivityDelegate getEasyCoordinatorDelegate() {
        synchronized (this) {
            if (mDelegate == null) {
                mDelegate = new EasyCoordinatorActivityDelegate();
            }
            return mDelegate;
        }
    }

    public EasyCoordinatorActivity() {
        // The delegate is bound during construction, so it already exists before any lifecycle
        // callback runs.
        getEasyCoordinatorDelegate().init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's onCreate follows the base class's. completeCoordinator comes last, so
        // subclass code there sees the delegate fully set up.
        getEasyCoordinatorDelegate().onCreate(savedInstanceState);
        completeCoordinator();
    }

    public void completeCoordinator() {
        // Hook for subclasses, called at the end of onCreate.
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void setToolbarTitle(@Nullable String title) {
        getEasyCoordinatorDelegate().setToolbarTitle(title);
    }

    public Toolbar getEasyToolbar() {
        return getEasyCoordinatorDelegate().getEasyToolbar();
    }

    public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
        return getEasyCoordinatorDelegate().getEasyCollapsingToolbarLayout();
    }

    public AppBarLayout getEasyAppBarLayout() {
        return getEasyCoordinatorDelegate().getEasyAppBarLayout();
    }

    public EasyCoordinatorLayout getEasyCoordinatorLayout() {
        return getEasyCoordinatorDelegate().getEasyCoordinatorLayout();
    }

    @Nullable
    @Override
    public EasyNativeAdMediationArgs getNativeScrollUpArgs() {
        // Null by default; subclasses override this to supply scroll-up native ad arguments.
        return null;
    }

    public Fragment getCreatedContentFragment() {
        return getEasyCoordinatorDelegate().getCreatedContentFragment();
    }

    @Nullable
    public EasyNativeScrollUpAd getNativeScrollUpAd() {
        return getEasyCoordinatorDelegate().getNativeScrollUpAd();
    }

    @Override
    public EasyNativeOpenUriCallback getNativeOpenInsideCallback() {
        // No open-inside callback by default; subclasses override this to provide one.
        return null;
    }
}

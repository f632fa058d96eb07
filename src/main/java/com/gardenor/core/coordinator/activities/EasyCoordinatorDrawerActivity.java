package com.gardenor.core.coordinator.activities;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.smart.nativeadwrappers.EasyNativeOpenUriCallback;
import com.gardenor.core.base.activities.EasyBaseActivity;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorDrawerActivityDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorDrawerActivity;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;
import com.gardenor.core.navigation.views.EasyNavigationView;

/**
 * Drawer version of the coordinator base activity, built on an
 * EasyCoordinatorDrawerActivityDelegate. The delegate is created lazily and bound in the
 * constructor, and its onCreate follows the base class's. Every accessor forwards to the delegate,
 * including the navigation views and the DrawerLayout. Unlike the non-drawer class, the delegate
 * getter is private and onCreate offers no completion hook, so subclasses work through these
 * public methods or override onCreate.
 */
public abstract class EasyCoordinatorDrawerActivity extends EasyBaseActivity implements IEasyCoordinatorDrawerActivity {

    private EasyCoordinatorDrawerActivityDelegate mDelegate;

    /**
     * Private, so subclasses reach the delegate only through the forwarding methods below.
     * Synchronizing on the activity keeps creation to a single delegate.
     */
    private EasyCoordinatorDrawerActivityDelegate getEasyCoordinatorDelegate() {
        synchronized (this) {
            if (mDelegate == null) {
                mDelegate = new EasyCoordinatorDrawerActivityDelegate();
            }
            return mDelegate;
        }
    }

    public EasyCoordinatorDrawerActivity() {
        // The delegate is bound at construction, before onCreate, so later calls always find it.
        getEasyCoordinatorDelegate().init(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's setup runs only after the base activity's onCreate has finished.
        getEasyCoordinatorDelegate().onCreate(savedInstanceState);
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return 0;
    }

    /**
     * The caller supplies the drawer layout params, which lets it choose the placement; the
     * right-side variant takes no params from this class.
     */
    public void addNavigationView(EasyNavigationView easyNavigationView, DrawerLayout.LayoutParams layoutParams) {
        getEasyCoordinatorDelegate().addNavigationView(easyNavigationView, layoutParams);
    }

    public void addRightNavigationView(EasyNavigationView easyNavigationView) {
        getEasyCoordinatorDelegate().addRightNavigationView(easyNavigationView);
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

    public EasyNavigationView getEasyNavigationView() {
        return getEasyCoordinatorDelegate().getEasyNavigationView();
    }

    /**
     * The drawer container is exposed so callers can open or close drawers directly.
     */
    public DrawerLayout getDrawerLayout() {
        return getEasyCoordinatorDelegate().getDrawerLayout();
    }

    @Override
    public EasyNativeOpenUriCallback getNativeOpenInsideCallback() {
        // Null by default; subclasses override this to handle native ad URIs inside the app.
        return null;
    }

    @Override
    @Nullable
    public EasyNativeAdMediationArgs getNativeScrollUpArgs() {
        // No scroll-up native ad arguments unless a subclass overrides this.
        return null;
    }
}

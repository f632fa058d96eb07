/*
 * Base fragment that runs no-op hooks at resume and when a ViewPager marks it visible, for
 * subclasses to override. It also has helpers to swap child fragments or views, set the activity
 * title, and run one app-indexing view action that ends on destroy. onResume calls tagScreen and
 * requestAds every time, and calls update and updateInPager only from the second resume on. The
 * pager hooks (requestAdsInPager, tagScreenInPager) run either from onResume, when the visible
 * flags agree, or from setUserVisibleHint once the fragment is added.
 */
package com.galbelix.home.fragments.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.utils.fragment.FragmentUtil;
import com.galbelix.homesdk.config.Features;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.firebase.appindexing.Action;
import com.gardenor.core.application.managers.EasyAppIndexingManager;
import com.gardenor.core.base.fragments.EasyBaseFragment;

public class BaseFragment extends EasyBaseFragment {

    private Action mAppIndexingViewAction;
    /**
     * True from construction until the end of the first onResume, so the update hooks are skipped
     * on that first resume.
     */
    private boolean isComingFromCreation;
    protected boolean isVisibleInPager;
    protected boolean onSaveInstanceStateHasBeenCalled;

    public BaseFragment() {
        isComingFromCreation = true;
        isVisibleInPager = false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // True only when the view is restored from saved state; setUserVisibleHint reads it, then
        // clears it.
        onSaveInstanceStateHasBeenCalled = savedInstanceState != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Crashlytics.setString("Fragment", this.getClass().getSimpleName());
        tagScreen();
        requestAds();
        if (!isComingFromCreation) {
            update();
        }
        // With the default getReferenceFragment returning this, this reduces to checking this
        // fragment's own pager flag; a subclass returning another fragment needs both flags set.
        if (BaseFragment.this.isVisibleInPager() && getReferenceFragment() != null && getReferenceFragment().isVisibleInPager()) {
            manageFragmentBecomeVisible();
        }
        if (!isComingFromCreation) {
            updateInPager();
        }
        // Cleared last, so both checks above see the same value during this resume.
        isComingFromCreation = false;
    }

    /**
     * Hook for subclasses to name another fragment whose pager visibility also gates the pager
     * hooks.
     */
    protected BaseFragment getReferenceFragment() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanAppIndexingAction();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleInPager = isVisibleToUser;
        // Before the fragment is added, only the flag is stored, and the next onResume decides
        // whether to fire the pager hooks.
        if (isAdded() && isVisibleToUser) {
            if (getReferenceFragment() == this) {
                manageFragmentBecomeVisible();
            } else if (!(onSaveInstanceStateHasBeenCalled)) {
                manageFragmentBecomeVisible();
            }
            // Reset so later visibility changes fire the hooks again.
            onSaveInstanceStateHasBeenCalled = false;
            updateInPager();
        }
    }

    private void manageFragmentBecomeVisible() {
        requestAdsInPager();
        tagScreenInPager();
    }

    public boolean isVisibleInPager() {
        return isVisibleInPager;
    }

    public boolean isComingFromCreation() {
        return isComingFromCreation;
    }

    protected void tagScreen() {

    }

    public void tagScreenInPager() {

    }

    protected void update() {

    }

    public void updateInPager() {

    }

    public void requestAds() {

    }

    public void requestAdsInPager() {

    }

    public void replaceFragment(@IdRes final int containerViewId, final Fragment fragment) {
        FragmentUtil.replaceFragment(this, containerViewId, fragment);
    }

    public void replaceFragmentAllowingStateLoss(@IdRes final int containerViewId, final Fragment fragment) {
        FragmentUtil.replaceFragment(this, containerViewId, fragment, true);
    }

    public void replaceView(@IdRes final int containerViewId, final View view) {

        // Returns without change when there is no root view or no container with that id; a null
        // view empties the container and hides it.
        if (getView() == null) {
            return;
        }

        final ViewGroup containerView = getView().findViewById(containerViewId);

        if (containerView == null) {
            return;
        }

        containerView.removeAllViews();

        if (view != null) {
            containerView.addView(view);
            containerView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.GONE);
        }
    }


    protected void setActivityTitle(final String title) {

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity)getActivity()).getEasyToolbar().setTitle(title);
        } else {
            getActivity().setTitle(title);
        }
    }

    protected void startAppIndexingView(final String title, final Uri appLink, final Uri location) {

        // At most one action is held; further calls do nothing until cleanAppIndexingAction clears
        // the field, and any failure is only logged.
        if (Features.hasAppIndexing() && mAppIndexingViewAction == null && getContext() != null) {

            try {

                final Uri appUri = AndroidAppUri.newAndroidAppUri(getContext().getPackageName(), appLink)
                        .toUri();

                mAppIndexingViewAction = EasyAppIndexingManager.get()
                        .buildActionView(title, appUri, location);

                EasyAppIndexingManager.get().start(mAppIndexingViewAction);

            } catch (Throwable throwable) {
                Crashlytics.logException(throwable);
            }
        }
    }

    protected void cleanAppIndexingAction() {

        if (Features.hasAppIndexing() && mAppIndexingViewAction != null) {

            try {
                EasyAppIndexingManager.get().end(mAppIndexingViewAction);
                // Cleared only after end succeeds, so if end throws, the old action stays and
                // blocks new starts.
                mAppIndexingViewAction = null;
            } catch (Throwable throwable) {
                Crashlytics.logException(throwable);
            }
        }
    }
}

/*
 * Each delegate method forwards to LoadingUtil with this fragment as the delegate, so subclasses
 * only supply the progress bar and the views to hide.
 */
package com.gardenor.core.progress;

import android.view.View;

import androidx.annotation.NonNull;

import com.gardenor.core.base.fragments.EasyBaseFragment;

/**
 * Base fragment that shows its progress bar in place of its content while it loads.
 */
public abstract class EasyLoadingFragment extends EasyBaseFragment implements EasyLoadingDelegate {

    @Override
    public void startLoading(boolean animate) {
        LoadingUtil.startLoading(this, animate);
    }

    @Override
    public void stopLoading(boolean animate) {
        LoadingUtil.stopLoading(this, animate);
    }

    @Override
    public void fadeViews(boolean animate, @NonNull View[] viewsIn, @NonNull View[] viewsOut) {
        // Animation is skipped when the fragment is detached.
        LoadingUtil.fadeViews(this, animate && getContext() != null, viewsIn, viewsOut);
    }
}

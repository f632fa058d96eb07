/*
 * Implementers supply the progress bar and the views to hide. startLoading and stopLoading switch
 * between them, and fadeViews does the actual showing and hiding, with or without animation.
 */
package com.gardenor.core.progress;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A screen part that shows a progress bar in place of its content while it loads; see
 * {@link LoadingUtil} for the default behaviour.
 */
public interface EasyLoadingDelegate {

    /**
     * @return the progress bar shown while loading, or null when there is none
     */
    @Nullable
    View getProgressBar();

    /**
     * @return the views hidden while the progress bar shows
     */
    @NonNull
    View[] viewsToHideDuringLoading();

    void startLoading(boolean animate);

    void stopLoading(boolean animate);

    /**
     * Shows the first views and hides the second ones.
     */
    void fadeViews(boolean animate, @NonNull View[] viewsIn, @NonNull View[] viewsOut);
}

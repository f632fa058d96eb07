/*
 * Swaps a progress bar and a set of content views for any EasyLoadingDelegate, either at once or
 * with a short fade. startLoading and stopLoading only choose which side comes in and which goes
 * out, then hand both arrays to the delegate's fadeViews. fadeViews does the actual work, and it
 * hides the outgoing views before it shows the incoming ones.
 */
package com.gardenor.core.progress;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Default loading behaviour of an {@link EasyLoadingDelegate}: the progress bar fades in over the
 * hidden content, and the content fades back when loading stops.
 */
public final class LoadingUtil {

    /**
     * Fade length in milliseconds, used both for fading in and for fading out.
     */
    private static final long FADE_DURATION = 200;

    private LoadingUtil() {
    }

    public static void startLoading(@NonNull EasyLoadingDelegate delegate, boolean animate) {
        delegate.fadeViews(animate, new View[]{delegate.getProgressBar()}, delegate.viewsToHideDuringLoading());
    }

    public static void stopLoading(@NonNull EasyLoadingDelegate delegate, boolean animate) {
        delegate.fadeViews(animate, delegate.viewsToHideDuringLoading(), new View[]{delegate.getProgressBar()});
    }

    /**
     * Makes viewsIn visible and viewsOut gone, fading them when animate is set; null entries are
     * skipped.
     */
    public static void fadeViews(@NonNull EasyLoadingDelegate delegate, boolean animate, @NonNull View[] viewsIn, @NonNull View[] viewsOut) {
        for (final View view : viewsOut) {
            if (view == null) {
                continue;
            }
            // Cancelling first stops a fade left running by an earlier call. A cancelled fade-out
            // does not run its end action, so the view stays visible at whatever alpha it had
            // reached.
            view.animate().cancel();
            // Only a visible view is faded out; one that is already gone or invisible is set gone
            // at once.
            if (animate && view.getVisibility() == View.VISIBLE) {
                view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        // Alpha goes back to 1 so the view is fully opaque the next time it is
                        // shown without a fade.
                        view.setAlpha(1f);
                    }
                });
            } else {
                view.setVisibility(View.GONE);
            }
        }
        for (View view : viewsIn) {
            if (view == null) {
                continue;
            }
            view.animate().cancel();
            // A view that is already visible skips the fade and is snapped to full alpha below.
            // This includes a view whose fade-out was just cancelled.
            if (animate && view.getVisibility() != View.VISIBLE) {
                // Starting from alpha 0 makes the 200 ms fade run from transparent to opaque.
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
                view.animate().alpha(1f).setDuration(FADE_DURATION);
            } else {
                view.setAlpha(1f);
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Prepares an activity's window for content transitions on API 21 and above, and clears the
 * pending-transition marker when state is saved. beforeOnCreate turns on content transitions. It
 * postpones the enter transition when EasyTransitionHelper finds a transition id in the launching
 * intent, then installs the four transitions returned by the protected getters. The postponed
 * enter transition waits until something calls startPostponedEnterTransition, which the helper's
 * builder does once the target view is laid out. onSaveInstanceState zeroes that id in the intent.
 */
package com.gardenor.core.transition.delegates;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;

import androidx.annotation.Nullable;

import com.gardenor.core.R;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;

/**
 * A delegate that hooks up required flags for enabling content
 * transitions on {@link Activity}
 * Be sure to call this delegate on {@link Activity#onCreate(android.os.Bundle)}
 * <p/>
 * It also comes with default enter, exit and shared element enter/exit
 * transitions. Override accordingly to customize.
 */
public class EasyTransitionActivityDelegate {

    public void beforeOnCreate(final Activity activity) {
        // Need to do this in onCreate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestFeature must run before any content view is set, which is why this has to
            // happen at the very start of onCreate; calling it after content is added throws.
            activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            // Lets this activity's enter transition start while the previous activity's exit
            // transition is still running, instead of waiting for it to finish.
            activity.getWindow().setAllowEnterTransitionOverlap(true);

            // Postpone enter transition if this is animated
            if (EasyTransitionHelper.hasPendingTransitionAnimation(activity)) {
                // A non-zero id means the launcher paired shared views. Holding the enter
                // transition gives this activity time to name and lay out its matching views
                // before the animation begins.
                activity.postponeEnterTransition();
            }

            activity.getWindow().setSharedElementEnterTransition(getSharedElementEnterTransition(activity));

            activity.getWindow().setSharedElementExitTransition(getSharedElementExitTransition(activity));

            activity.getWindow().setEnterTransition(getEnterTransition(activity));

            activity.getWindow().setExitTransition(getExitTransition(activity));
        }
    }

    /**
     * Subclasses override these four getters to change the animations. Both shared-element getters
     * inflate the same change-bounds-and-image-transform resource, and the plain enter and exit
     * getters both inflate the fade resource.
     */
    @TargetApi(21)
    @Nullable
    protected Transition getSharedElementEnterTransition(final Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_change_bounds_and_image_transform);
    }

    @TargetApi(21)
    @Nullable
    protected Transition getSharedElementExitTransition(final Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_change_bounds_and_image_transform);
    }

    @TargetApi(21)
    @Nullable
    protected Transition getEnterTransition(final Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_fade);
    }

    @TargetApi(21)
    @Nullable
    protected Transition getExitTransition(final Context context) {
        return TransitionInflater.from(context).inflateTransition(R.transition.easy_fade);
    }

    public void onSaveInstanceState(final Activity activity) {
        // After this, later checks of the same intent through hasPendingTransitionAnimation report
        // no pending transition.
        EasyTransitionHelper.removePendingTransitionAnimation(activity);
    }
}

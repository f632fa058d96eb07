/*
 * Coordinates shared-element transitions between a launching activity and the activity it opens.
 * The launcher's hashCode serves as an id, carried in the ARG_UNIQUE_ID_TRANSITION intent extra.
 * On the launching side, registerTransition names each view with the EasyTransition name plus that
 * id and records it; startActivity or startActivityForResult then turns the recorded views and the
 * system bar backgrounds into scene-transition options and writes the id into the intent. On the
 * opened side, startTransition reads the id back, gives its view the same suffixed name so the
 * pair matches, and once the view is laid out releases the enter transition that
 * EasyTransitionActivityDelegate postponed. Below API 21, getBuilder returns a builder that only
 * starts activities.
 */
package com.gardenor.core.transition.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.gardenor.core.transition.models.EasyTransition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A helper for caller {@link Activity} to be able to determine all properties for
 * making a fluid transition - getting target shared element id and such.
 * <p/>
 * When dealing with developing library compatible with pre-Lollipop system, one should
 * only need to have ONE single builder pattern to run all their code - {@link EasyTransitionHelper#getBuilder(Activity)}
 * which implements all you need to build up an animation system alike both to pre/post-Lollipop.
 * Therefore, all library internals regarding transitions should delegate {@link EasyTransitionBuilder} API calls,
 * with invokers needing to supply {@link android.app.Activity} context later on other Lollipop features
 */
public class EasyTransitionHelper {

    /**
     * Extra key for the launcher's hashCode. 0, the getIntExtra default, is read as no pending
     * transition, and removePendingTransitionAnimation writes 0 to clear it.
     */
    private static final String ARG_UNIQUE_ID_TRANSITION = "arg_unique_id_transition";

    /**
     * Start building for transition
     *
     * @param activity the associated activity needed to be fed in
     * @return a builder for constructing transition ready to run
     */
    public static EasyTransitionBuilder getBuilder(final Activity activity) {
        // The builder is chosen by SDK level on each call, so callers write the same chained calls
        // on every platform version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new EasyTransitionBuilderPostLollipop(activity);
        } else {
            return new EasyTransitionBuilderPreLollipop();
        }
    }

    /**
     * Perform a check on source activity to determine whether it indeed has a pending transition animation
     *
     * @param activity the target activity
     * @return true if this has pending transition to run, false otherwise
     */
    public static boolean hasPendingTransitionAnimation(final Activity activity) {
        // Within this code the id is written only by the API 21+ builder's start methods.
        return activity.getIntent().getIntExtra(ARG_UNIQUE_ID_TRANSITION, 0) != 0;
    }

    /**
     * Remove the pending transition unique identifier - typically when the transition had already happened
     * and this should not be re-used if possible (e.g. in saving instance states)
     *
     * @param activity the target activity
     */
    public static void removePendingTransitionAnimation(final Activity activity) {
        // Writes 0 instead of removing the extra; hasPendingTransitionAnimation treats both the
        // same, because 0 is its default.
        activity.getIntent().putExtra(ARG_UNIQUE_ID_TRANSITION, 0);
    }

    /**
     * Used below API 21, where scene transitions do not exist. It starts activities without
     * options, and every transition call returns this or does nothing, so the same chains still
     * run.
     */
    private static class EasyTransitionBuilderPreLollipop extends EasyTransitionBuilder {

        public EasyTransitionBuilderPreLollipop() {
        }

        @Override
        public void startActivity(final Activity activity, final Intent intent) {
            activity.startActivity(intent);
        }

        @Override
        public void startActivityForResult(final Activity activity, final int request, final Intent intent) {
            activity.startActivityForResult(intent, request);
        }

        @Override
        public EasyTransitionBuilder registerTransition(final View viewToTransit, final EasyTransition transition) {
            return this;
        }

        @Override
        public EasyTransitionBuilder startTransition(final View target, final EasyTransition transition) {
            return this;
        }

        @Override
        public void startTransitionImmediately() {
            // We don't have anything to do here.
        }
    }

    @TargetApi(21)
    private static class EasyTransitionBuilderPostLollipop extends EasyTransitionBuilder {
        /**
         * Held weakly, so a builder kept beyond the activity's life does not keep the activity in
         * memory. Every method that needs the activity returns early once it has been collected.
         */
        final WeakReference<Activity> activityRef;
        /**
         * Holds the views and suffixed names gathered by registerTransition, which
         * getBundleForAnimation later extends with the system bar backgrounds. Nothing in the
         * builder clears this list.
         */
        final List<Pair<View, String>> pairs = new ArrayList<>();

        public EasyTransitionBuilderPostLollipop(final Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public EasyTransitionBuilder registerTransition(final View viewToTransit, final EasyTransition transition) {
            // Do nothing if activity is null.
            final Activity activity = activityRef.get();
            if (activity == null) {
                return this;
            }

            // The launcher's hashCode becomes the suffix. For example, name "photo" with hashCode
            // 12345 gives "photo12345"; startActivity puts the same hashCode into the intent, so
            // the opened activity can rebuild that name.
            final int hashCode = activity.hashCode();

            // Also sets the name on the view and, once the view is laid out, calls
            // startPostponedEnterTransition on this launching activity.
            startTransition(viewToTransit, transition, hashCode);

            pairs.add(Pair.create(viewToTransit, transition.getTransitionName() + hashCode));

            return this;
        }

        @Override
        public void startActivity(final Activity activity, final Intent intent) {
            // The suffix in the pairs came from the builder's own activity, while the id written
            // below comes from this parameter. They match only when both are the same activity.
            final Bundle optionsCompat = getBundleForAnimation(activity);

            // Register extra for later on retrieval
            intent.putExtra(EasyTransitionHelper.ARG_UNIQUE_ID_TRANSITION, activity.hashCode());

            // Passing the options bundle is what makes the framework run the scene transition to
            // the new activity.
            activity.startActivity(intent, optionsCompat);
        }

        @Override
        public void startActivityForResult(final Activity activity, final int request, final Intent intent) {
            final Bundle optionsCompat = getBundleForAnimation(activity);

            // Register extra for later on retrieval
            intent.putExtra(ARG_UNIQUE_ID_TRANSITION, activity.hashCode());

            // Same flow as startActivity, with the request code passed through so the result comes
            // back to the launcher.
            activity.startActivityForResult(intent, request, optionsCompat);
        }

        private void setTransitionName(final View viewToTransit, final EasyTransition transition, final int hashCode) {
            // setTransitionName exists only from API 21. That is covered by the class's TargetApi
            // annotation together with the SDK check in getBuilder.
            viewToTransit.setTransitionName(transition.getTransitionName() + hashCode);
        }

        @Override
        public EasyTransitionBuilder startTransition(final View viewToTransit, final EasyTransition transition) {
            // Do nothing if activity is null.
            final Activity activity = activityRef.get();
            if (activity == null) {
                return this;
            }

            // Check if intent is having any pending transition unique id...
            // Since this was called, we assume the endpoint has pending transition animation
            final int hashCode = activity.getIntent().getIntExtra(ARG_UNIQUE_ID_TRANSITION, 0);

            // Builder is actually useless for this scenario, since intent does not have the unique id for
            // transition name. Just abort.
            if (hashCode != 0) {
                // Set transition name normally and start transition
                setTransitionName(viewToTransit, transition, hashCode);
                // Releases the enter transition postponed in beforeOnCreate once this view has
                // bounds. When the id is 0, nothing is named or released.
                startAnimationWhenViewIsAvailable(viewToTransit);
            }

            return this;
        }

        private Bundle getBundleForAnimation(final Activity activity) {
            final Window window = activity.getWindow();
            final View decor = window.getDecorView();

            // The decor view holds these background views only in some window setups, so either
            // lookup may return null; each one is added only when it is found.
            View navigationBar = decor.findViewById(android.R.id.navigationBarBackground);
            View statusBar = decor.findViewById(android.R.id.statusBarBackground);

            if (navigationBar != null) {
                // Pairs each bar background with the framework's reserved transition name, so the
                // bar takes part in the scene transition alongside the registered views.
                pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
            }

            if (statusBar != null) {
                pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
            }

            // Copies the list into a typed array because makeSceneTransitionAnimation takes
            // varargs; toBundle produces the form that startActivity accepts.
            return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray((Pair<View, String>[])new Pair[pairs.size()])).toBundle();
        }

        private EasyTransitionBuilder startTransition(final View viewToTransit, final EasyTransition transition, final int hashCode) {
            setTransitionName(viewToTransit, transition, hashCode);
            startAnimationWhenViewIsAvailable(viewToTransit);

            return this;
        }

        private void startAnimationWhenViewIsAvailable(final View viewToBeLaid) {
            // isLaidOut is true once the view has been through layout since it was attached, so
            // its bounds are known and the transition can start now.
            if (viewToBeLaid.isLaidOut()) {
                // If view is already laid out, just run the animation
                startTransitionImmediately();
            } else {
                // Otherwise, wait for it to be laid out
                viewToBeLaid.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener on the first pre-draw pass makes the callback fire
                        // once. Returning true lets that frame draw.
                        viewToBeLaid.getViewTreeObserver().removeOnPreDrawListener(this);

                        startTransitionImmediately();

                        return true;
                    }
                });
            }
        }

        @Override
        public void startTransitionImmediately() {
            // Acts on the builder's whole activity, not on any view, so callers can invoke it
            // directly to release a postponed enter transition.
            final Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.startPostponedEnterTransition();
        }
    }

    /**
     * A builder for building up easy transition, regarding of instant response or subsequent animation.
     * All calls in here should be called in chained manner, or else nothing will happen at all.
     * <p/>
     * Use this one whenever possible to spend no time checking for existence of transition animation.
     */
    public abstract static class EasyTransitionBuilder {

        /**
         * Anticipate certain transition to happen in the future when the given view is ready to be displayed...
         * Or rather, the given view can be the same as will be the target of {@link #startTransition(View, EasyTransition)}
         * or other views manually set by Android system later on on recycled views
         *
         * @param viewToTransit the future view to be animated
         * @param transition    the instance contains details to be transited
         */
        public abstract EasyTransitionBuilder registerTransition(View viewToTransit, EasyTransition transition);

        /**
         * Start an activity having appropriate standard transition animation
         *
         * @param activity the target activity to be transitted from
         * @param intent   the intent to be fired, along with its extra. The latter of which will be registered with transition unique id for later on retrieval...
         */
        public abstract void startActivity(Activity activity, Intent intent);

        /**
         * Start an activity having appropriate standard transition animation
         *
         * @param activity the target activity to be transitted from
         * @param forResult request code for this to be started
         * @param intent   the intent to be fired, along with its extra. The latter of which will be registered with transition unique id for later on retrieval...
         */
        public abstract void startActivityForResult(Activity activity, int forResult, Intent intent);

        /**
         * Trigger immediate transition
         *
         * @param viewToTransit the view to be targeted for any available animation
         * @param transition    the transition strategy to be injected
         */
        public abstract EasyTransitionBuilder startTransition(View viewToTransit, EasyTransition transition);

        /**
         * Trigger transition immediately (without pairing with section {@link #startTransition(View, EasyTransition)}
         */
        public abstract void startTransitionImmediately();
    }
}

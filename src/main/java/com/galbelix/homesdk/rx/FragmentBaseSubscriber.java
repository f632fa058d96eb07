/*
 * Ties BaseSubscriber callbacks to one UI owner: an activity, fragment or view, held weakly
 * according to the constructor used. Callbacks reach onSuccess or onFailed only while that owner
 * is still usable. ultimately() clears every weak reference after each dispatch, so once the first
 * next or error has run, later values find no usable owner and are dropped. getContext resolves a
 * context from whichever reference is set.
 */
package com.galbelix.homesdk.rx;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class FragmentBaseSubscriber<T> extends BaseSubscriber<T> {

    protected WeakReference<View> viewWeakReference;

    protected WeakReference<Fragment> fragmentWeakReference;

    protected WeakReference<Activity> activityWeakReference;

    public abstract void onSuccess(T sucessValue);

    public abstract void onFailed(Throwable e);

    public FragmentBaseSubscriber(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public FragmentBaseSubscriber(Fragment fragment) {
        this.fragmentWeakReference = new WeakReference<>(fragment);
    }

    public FragmentBaseSubscriber(View view) {
        this.viewWeakReference = new WeakReference<>(view);
    }

    public void error(Throwable e) {
        // Each constructor sets only one reference and leaves the other two null. Usable means the
        // fragment is added and has an activity, the view is still referenced, or the activity is
        // not finishing.
        if (isFragmentUsable() || isViewUsable() || isActivityUsable()) {
            onFailed(e);
        }

    }

    public void next(T sucessValue) {
        if (isFragmentUsable() || isViewUsable() || isActivityUsable()) {
            onSuccess(sucessValue);
        }
    }

    @Override
    public void ultimately() {
        // Runs any parent cleanup before dropping the owner references.
        super.ultimately();
        clear();
    }

    protected boolean isFragmentUsable() {
        return fragmentWeakReference != null
                && fragmentWeakReference.get() != null
                && fragmentWeakReference.get().isAdded()
                && fragmentWeakReference.get().getActivity() != null;
    }

    protected boolean isViewUsable() {
        return viewWeakReference != null
                && viewWeakReference.get() != null;
    }

    protected boolean isActivityUsable() {
        return activityWeakReference != null
                && activityWeakReference.get() != null
                && !activityWeakReference.get().isFinishing();
    }

    /**
     * Clearing empties each WeakReference, so get() returns null while the field itself stays
     * non-null.
     */
    public void clear() {
        if (viewWeakReference != null) {
            viewWeakReference.clear();
        }
        if (fragmentWeakReference != null) {
            fragmentWeakReference.clear();
        }
        if (activityWeakReference != null) {
            activityWeakReference.clear();
        }
    }

    @Nullable
    public Context getContext() {
        // Checks the fragment first, then the activity, then the view; after clear() all three
        // yield null.
        if (fragmentWeakReference != null && fragmentWeakReference.get() != null) {
            return fragmentWeakReference.get().getContext();
        } else if (activityWeakReference != null && activityWeakReference.get() != null) {
            return activityWeakReference.get();
        } else if (viewWeakReference != null && viewWeakReference.get() != null) {
            return viewWeakReference.get().getContext();
        } else {
            return null;
        }
    }
}

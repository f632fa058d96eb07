package com.gardenor.core.base.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gardenor.core.transition.delegates.EasyTransitionActivityDelegate;
import com.gardenor.util.memory.LeakUtil;

/**
 * Define a base activity for all our Application Activities.
 * </br>
 * This will provide us a place where to put all the common instructions used in all our activities.
 */
public abstract class EasyBaseActivity extends AppCompatActivity {

    private EasyTransitionActivityDelegate mTransitionDelegate;
    private boolean mIsDestroyed = false;

    /**
     * Transition delegate getter used to handle Shared Element Transition for Android
     */
    public synchronized EasyTransitionActivityDelegate getEasyTransitionDelegate() {
        if (mTransitionDelegate == null) {
            mTransitionDelegate = new EasyTransitionActivityDelegate();
        }
        return mTransitionDelegate;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so everything built from this
        // activity sees the wrapped context.
        super.attachBaseContext(LeakUtil.getLeakFreeContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The delegate runs before super.onCreate, which restores state and fragments, so it must
        // see the activity first.
        if (enableSharedElementTransition()) {
            getEasyTransitionDelegate().beforeOnCreate(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Called after super so the delegate works once the state has been written.
        super.onSaveInstanceState(outState);
        if (enableSharedElementTransition()) {
            getEasyTransitionDelegate().onSaveInstanceState(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super so isDestroyed already reports true while teardown runs.
        mIsDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17; older devices fall back to the flag set in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return mIsDestroyed;
        }
    }

    public static boolean isActivityExploitable(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean isNotDestroyed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isNotDestroyed = !activity.isDestroyed();
        } else {
            isNotDestroyed = true;
        }
        // Subclasses of this base are checked through the override, which also covers devices
        // below API 17.
        if (activity instanceof EasyBaseActivity) {
            isNotDestroyed = !((EasyBaseActivity) activity).isDestroyed();
        }
        // Non-short-circuit &, so isFinishing is always evaluated; a null activity never reaches
        // here.
        return !activity.isFinishing() & isNotDestroyed;
    }

    /**
     * Define if the activity should handle shared element transition between this activity and the next
     * </br>
     *
     * @return true if this activity should support shared element transition.
     */
    protected boolean enableSharedElementTransition() {
        return true;
    }

}

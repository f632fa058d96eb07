/*
 * Activity lifecycle callback that, as each activity is destroyed, asks the input method manager
 * to hide the soft keyboard from that activity's window. It is registered on the Application
 * through installOnApplication, and it reacts to no other lifecycle event.
 */
package com.gardenor.util.memory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

/**
 * Installs the application-wide leak work-arounds: the input method manager lets go of a destroyed activity's window.
 */
public class LeakDelegate implements Application.ActivityLifecycleCallbacks {

    public static void installOnApplication(Application application) {
        application.registerActivityLifecycleCallbacks(new LeakDelegate());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The manager comes from the application context, so the lookup does not go through the
        // activity being destroyed.
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or window is skipped instead of failing during destruction.
        if (imm != null && activity.getWindow() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Supplies overridable settings and hooks for the rating logic: whether counting is used, the
 * recurrence, which activities to skip, the launcher activity, tagging and a support mail.
 * Subclasses must give the count-based choice and the support mail address and subject, while the
 * rest have defaults. ignoreActivity depends on getIgnoredActivities, which calls
 * getSplashActivity, so overriding either one changes which activities are skipped.
 */
package com.gardenor.core.rate.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardenor.core.application.managers.EasyApplicationStateManager;
import com.gardenor.core.rate.activity.EasyRateActivity;
import com.gardenor.core.rate.interfaces.IEasyRateLauncherActivity;
import com.gardenor.core.splash.activities.EasySplashActivity;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.contact.ContactUtil;
import com.gardenor.util.primitives.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds methods for developers to customize the generic rating logic.
 */
public abstract class EasyRateHelper {

    public abstract boolean shouldUseCountBasedLogic();

    /**
     * Default of 5. With count-based logic, the first four launch checks only count down from 5 to
     * 1, the fifth reaches 0 and shows the popup, and then the count restarts at 5.
     */
    public int getRecurrence() {
        return 5;
    }

    public void disableNextBackgroundInterstitial(Context context) {
        // Do nothing
    }

    public boolean hasActiveActivity(Context context) {
        return EasyApplicationStateManager.get(context).hasActiveActivity();
    }

    /**
     * A null activity counts as ignored. Matching uses isInstance, so subclasses of a listed
     * activity are ignored too.
     */
    public boolean ignoreActivity(Activity activity) {
        if (activity == null) {
            return true;
        }
        List<Class<? extends Activity>> ignoredActivities = getIgnoredActivities(activity);
        if (IterUtil.isEmpty(ignoredActivities)) {
            return false;
        }
        for (Class<? extends Activity> activityClass : ignoredActivities) {
            if (activityClass.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh list is built on each call, holding the splash activity and the rating activity
     * itself.
     */
    protected List<Class<? extends Activity>> getIgnoredActivities(Context context) {
        List<Class<? extends Activity>> activities = new ArrayList<>();
        activities.add(getSplashActivity(context));
        activities.add(EasyRateActivity.class);
        return activities;
    }

    protected Class<? extends Activity> getSplashActivity(Context context) {
        return EasySplashActivity.class;
    }

    /**
     * Resolves the launcher activity from the package manager's launch intent. Returns null when
     * there is no launch intent, no component or an empty class name.
     */
    public Class<? extends Activity> getStartingActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        String launchClassName = component.getClassName();
        return !TextUtils.isEmpty(launchClassName) ? ReflectionUtil.getClass(launchClassName) : null;
    }

    public void tag(Context context, int rating) {
        // Do nothing
    }

    public void sendSupportMail(Context context) {
        ContactUtil.sendSupportMail(context, getSupportMailAddress(), getSupportMailSubject());
    }

    public Class<? extends IEasyRateLauncherActivity> getLaunchingActivityClass() {
        return null;
    }

    protected abstract String getSupportMailAddress();

    protected abstract String getSupportMailSubject();

}

/*
 * Lifecycle hub that the application feeds. onCreate records the start time, registers itself for
 * activity callbacks, and optionally sets up rating and Localytics. Each activity callback tells
 * EasyApplicationStateManager which activity is current, a UI-hidden trim marks the app as
 * backgrounded, and each resume marks it as foregrounded. Rating prompts are tried at two points:
 * on a fresh creation of the starting activity and on a return to foreground. Both need a rate
 * helper that enables count-based logic.
 */
package com.gardenor.core.application.managers;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.localytics.android.InAppCampaign;
import com.localytics.android.Localytics;
import com.gardenor.core.application.timing.EasyTimingManager;
import com.gardenor.core.gcm.SilentPushMessagingListener;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.core.rate.manager.EasyRateManager;

public class EasyApplicationDelegate implements Application.ActivityLifecycleCallbacks, EasyApplicationStateManager.EasyApplicationStateListener {

	private Application mApplication;
	protected String mLocalyticsKey;
	private EasyRateHelper mEasyRateHelper;

	public void onCreate(final Application application, @NonNull final String localyticsKey) {
		onCreate(application, null, localyticsKey);
	}

	public void onCreate(final Application application, @Nullable final EasyRateHelper rateHelper, @Nullable final String localyticsKey) {
		EasyTimingManager.onAppStartCreate();
		mApplication = application;
		mEasyRateHelper = rateHelper;
		mLocalyticsKey = localyticsKey;

		mApplication.registerActivityLifecycleCallbacks(this);

		// The state listener is only added when there is a rate helper, so onBecameForeground is
		// never called without one.
		if (mEasyRateHelper != null) {
			EasyApplicationStateManager.get(mApplication).addStateListener(this);
			EasyRateManager.get(mApplication).init(mEasyRateHelper);
			EasyRateManager.get(mApplication).checkCurrentVersion();
		}

		// An empty or null key skips Localytics entirely, so silent in-app campaigns never reach
		// onSilentInApp.
		if (!TextUtils.isEmpty(mLocalyticsKey)) {
			Localytics.autoIntegrate(mApplication, mLocalyticsKey);
			Localytics.setMessagingListener(new SilentPushMessagingListener(mApplication) {
				@Override
				protected void onSilentInApp(@NonNull final InAppCampaign inAppCampaign) {
					EasyApplicationDelegate.this.onSilentInApp(inAppCampaign);
				}
			});
		}
	}

	public void onSilentInApp(@NonNull final InAppCampaign inAppCampaign) {
	}

	public void onTrimMemory(int level) {
		// Only TRIM_MEMORY_UI_HIDDEN counts as going to background; other trim levels are ignored
		// here.
		if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
			EasyApplicationStateManager.get(mApplication).setApplicationInBackground();
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		EasyApplicationStateManager.get(activity).setActivityChange(activity, true);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		EasyApplicationStateManager.get(activity).setActivityChange(activity, false);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		EasyApplicationStateManager.get(activity).setActivityChange(activity, true);

		// A non-null saved state means the activity is being re-created, so only a fresh creation
		// can prompt. A null starting activity lets any activity qualify.
		if (savedInstanceState == null && mEasyRateHelper != null && mEasyRateHelper.shouldUseCountBasedLogic()) {
			Class startingActivity = mEasyRateHelper.getStartingActivity(activity);
			if (startingActivity == null || startingActivity.isInstance(activity)) {
				if (EasyRateManager.get(activity).canAsk()) {
					EasyRateManager.get(activity).launchIfNeeded();
				}
			}
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		EasyApplicationStateManager.get(activity).setApplicationInForeground(activity);

		EasyApplicationStateManager.get(activity).setActivityChange(activity, true);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		EasyApplicationStateManager.get(activity).setActivityChange(activity, false);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		EasyApplicationStateManager.get(activity).setActivityChange(activity, false);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onBecameForeground(final Activity activity, final long timeSinceBackgroundInMs) {
		// On this path the helper can exclude the returning activity, whereas the creation path
		// instead restricts prompting to the starting activity.
		if (mEasyRateHelper != null && !mEasyRateHelper.ignoreActivity(activity) && EasyRateManager.get(activity).canAsk() && mEasyRateHelper.shouldUseCountBasedLogic()) {
			EasyRateManager.get(activity).launchIfNeeded();
		}
	}

	@Override
	public void onBecameBackground() {

	}
}

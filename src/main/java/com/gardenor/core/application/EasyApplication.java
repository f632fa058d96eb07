/*
 * Application base that hands its lifecycle to a lazily built EasyApplicationDelegate. onCreate
 * installs leak fixes and then gives the delegate the subclass's rate helper and Localytics key.
 * onTrimMemory passes levels through, and silent in-app campaigns come back to the overridable
 * onSilentInApp.
 */
package com.gardenor.core.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.localytics.android.InAppCampaign;
import com.gardenor.core.application.managers.EasyApplicationDelegate;
import com.gardenor.core.rate.manager.EasyRateHelper;
import com.gardenor.util.memory.LeakDelegate;

public abstract class EasyApplication extends Application {
	private EasyApplicationDelegate mDelegate;

	@NonNull
	private EasyApplicationDelegate getEasyDelegate() {
		// Locking on the application stops concurrent first calls from building two delegates.
		synchronized (this) {
			if (mDelegate == null) mDelegate = new EasyApplicationDelegate() {
				@Override
				public void onSilentInApp(@NonNull final InAppCampaign inAppCampaign) {
					EasyApplication.this.onSilentInApp(inAppCampaign);
				}
			};
			return mDelegate;
		}
	}

	protected void installLeakFixes() {
		LeakDelegate.installOnApplication(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		installLeakFixes();
		getEasyDelegate().onCreate(this, getEasyRateHelper(), getLocalyticsKey());
	}

	public void onSilentInApp(@NonNull final InAppCampaign inAppCampaign) {
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		getEasyDelegate().onTrimMemory(level);
	}

	/**
	 * Returning null, the default, makes the delegate skip all rating setup.
	 */
	protected EasyRateHelper getEasyRateHelper() {
		return null;
	}

	@Nullable
	protected abstract String getLocalyticsKey();
}

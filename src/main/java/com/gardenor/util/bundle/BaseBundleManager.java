/*
 * Collects Android extras into one owned Bundle and copies them back out. The from methods read
 * extras or arguments from an Activity, an Intent or either Fragment type, and the into methods
 * write the collected Bundle to the same kinds of target. Subclasses fix T to their own type so
 * that from calls can be chained fluently.
 */
package com.gardenor.util.bundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseBundleManager <T extends BaseBundleManager> {

	Bundle mBundle;

	public BaseBundleManager() {
		this.mBundle = new Bundle();
	}

	@Nullable
	private static Bundle getBundle(Activity object) {
		return object != null
			? getBundle(object.getIntent())
			: null;
	}

	@Nullable
	private static Bundle getBundle(Intent object) {
		return object != null
			? object.getExtras()
			: null;
	}

	@Nullable
	private static Bundle getBundle(Fragment object) {
		return object != null
			? object.getArguments()
			: null;
	}

	@Nullable
	private static Bundle getBundle(android.app.Fragment object) {
		return object != null
			? object.getArguments()
			: null;
	}

	public T from(Activity activity) {
		return from(getBundle(activity));
	}

	public T from(Intent intent) {
		return from(getBundle(intent));
	}

	public T from(Fragment fragment) {
		return from(getBundle(fragment));
	}

	@SuppressWarnings("deprecation")
	public T from (android.app.Fragment fragment) {
		return from(getBundle(fragment));
	}

	/**
	 * A null source, such as an Activity whose Intent has no extras, leaves the collected Bundle
	 * unchanged. Keys that are already present are overwritten by the incoming values.
	 */
	public T from(Bundle v4Bundle) {
		if (v4Bundle != null) {
			mBundle.putAll(v4Bundle);
		}
		//noinspection unchecked
		return (T)this;
	}

	public void into(Bundle bundle) {
		bundle.putAll(mBundle);
	}

	/**
	 * Writes into the Intent the Activity currently holds rather than into a new one.
	 */
	public void into(Activity activity) {
		activity.getIntent().putExtras(mBundle);
	}

	public void into(Intent intent) {
		intent.putExtras(mBundle);
	}

	public void into(Fragment fragment) {
		fragment.setArguments(mBundle);
	}

	@SuppressWarnings("deprecation")
	public void into(android.app.Fragment fragment) {
		fragment.setArguments(mBundle);
	}

	public Bundle getBundle() {
		return mBundle;
	}
}

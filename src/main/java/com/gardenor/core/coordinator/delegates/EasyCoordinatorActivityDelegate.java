/*
 * Builds an activity's screen around a coordinator layout. In onCreate it asks the activity for
 * toolbar params and uses them to pick and set the layout, then applies the params to the
 * coordinator view. It adds the content fragment only on first creation, drops the app bar shadow
 * when the params ask for it, and attaches a scroll-up native ad when the activity supplies args.
 * init must be called before onCreate, and the coordinator layout and ad fields stay null until
 * onCreate has run.
 */
package com.gardenor.core.coordinator.delegates;

import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardenor.core.R;
import com.gardenor.core.ads.mediation.models.EasyNativeAdMediationArgs;
import com.gardenor.core.ads.scrollup.EasyNativeScrollUpAd;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorActivity;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

public class EasyCoordinatorActivityDelegate extends EasyCoordinatorDelegate {
	public static final String EASY_CONTENT_FRAGMENT_TAG = "EASY_CONTENT_FRAGMENT_TAG";
	protected IEasyCoordinatorActivity mEasyToolBarActivity;
	protected EasyToolbarParams mEasyToolbarParams;
	private EasyCoordinatorLayout mEasyCoordinatorLayout;
	private EasyNativeScrollUpAd mNativeScrollUpAd;

	public void init(IEasyCoordinatorActivity activity) {
		mEasyToolBarActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Params are read before setContentView because getLayoutId uses them to choose between
		// the fit and plain layouts.
		mEasyToolbarParams = mEasyToolBarActivity.createToolbarParams();
		mEasyToolBarActivity.setContentView(getLayoutId());

		// The chosen layout must contain this id; if it is missing, findViewById returns null and
		// the next line throws.
		mEasyCoordinatorLayout = (EasyCoordinatorLayout) mEasyToolBarActivity.findViewById(R.id.easy_coordinator_layout);
		mEasyCoordinatorLayout.applyToolbarParams(mEasyToolbarParams);

		// After recreation the fragment manager restores the tagged fragment itself, so replacing
		// here again would swap it for a fresh instance.
		if (savedInstanceState == null) {
			Fragment contentFragment = mEasyToolBarActivity.getContentFragment();
			if (contentFragment != null) {
				// The tag is what getCreatedContentFragment looks up; commit is scheduled, so the
				// lookup can return null until the transaction runs.
				mEasyToolBarActivity.getSupportFragmentManager().beginTransaction().replace(R.id.easy_home_content_fragment, contentFragment, EASY_CONTENT_FRAGMENT_TAG).commit();
			}
		}

		// Null params keep the default shadow. Before Lollipop the shadow is the content frame's
		// foreground; later it is the app bar's elevation.
		if (mEasyToolbarParams != null && !mEasyToolbarParams.hasShadow) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				FrameLayout frameLayout = (FrameLayout) mEasyToolBarActivity.findViewById(R.id.easy_home_content_fragment);
				frameLayout.setForeground(null);
			} else {
				getEasyAppBarLayout().setTargetElevation(0);
			}
		}
		if (mEasyToolBarActivity.getNativeScrollUpArgs() != null) {
			addNativeScrollUpAd(mEasyToolBarActivity.getNativeScrollUpArgs());
		}
	}

	public Fragment getCreatedContentFragment() {
		return mEasyToolBarActivity.getSupportFragmentManager().findFragmentByTag(EASY_CONTENT_FRAGMENT_TAG);
	}

	@LayoutRes
	public int getLayoutId() {
		// Zero means the activity picked no layout. For example, expandable params with
		// fitSystemWindows true give easy_coordinator_fit, while any other params, including null,
		// give easy_coordinator.
		int layoutId = mEasyToolBarActivity.getLayoutId();
		if (layoutId == 0) {
			if (mEasyToolbarParams instanceof EasyExpandableToolbarParams) {
				if (((EasyExpandableToolbarParams) mEasyToolbarParams).fitSystemWindows) {
					layoutId = R.layout.easy_coordinator_fit;
				} else {
					layoutId = R.layout.easy_coordinator;
				}
			} else {
				layoutId = R.layout.easy_coordinator;
			}
		}
		return layoutId;
	}

	@Override
	public EasyCoordinatorLayout getEasyCoordinatorLayout() {
		return mEasyCoordinatorLayout;
	}

	private void addNativeScrollUpAd(final EasyNativeAdMediationArgs args) {
		mNativeScrollUpAd = EasyNativeScrollUpAd.createWith(args, null, mEasyToolBarActivity.getNativeOpenInsideCallback(), mEasyCoordinatorLayout);
	}

	/**
	 * Null when the activity gave no scroll-up args or onCreate has not run yet.
	 */
	@Nullable
	public EasyNativeScrollUpAd getNativeScrollUpAd() {
		return mNativeScrollUpAd;
	}
}

/*
 * Builds a fragment's view inside a coordinator layout. onCreateView asks the fragment for toolbar
 * params and inflates the layout those params select. It then applies the params, removes the
 * shadow when asked, and places the fragment's own content view inside the content frame. init
 * must be called first. Unlike the activity delegate, the content here is a plain view rather than
 * a child fragment.
 */
package com.gardenor.core.coordinator.delegates;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.gardenor.core.R;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorFragment;
import com.gardenor.core.coordinator.models.EasyExpandableToolbarParams;
import com.gardenor.core.coordinator.models.EasyToolbarParams;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

public class EasyCoordinatorFragmentDelegate extends EasyCoordinatorDelegate {
	protected EasyToolbarParams mEasyToolbarParams;
	private EasyCoordinatorLayout mEasyCoordinatorLayout;
	private IEasyCoordinatorFragment mEasyFragment;

	public void init(IEasyCoordinatorFragment fragment) {
		mEasyFragment = fragment;
	}

	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mEasyToolbarParams = mEasyFragment.createToolbarParams();
		// Inflating with attach false leaves adding the root to the container to the fragment
		// framework.
		View root = layoutInflater.inflate(getLayoutId(), container, false);

		// The inflated layout must hold this id, or applying the params throws.
		mEasyCoordinatorLayout = root.findViewById(R.id.easy_coordinator_layout);
		mEasyCoordinatorLayout.applyToolbarParams(mEasyToolbarParams);

		// Same shadow rule as the activity delegate: null params keep the shadow, and the API
		// level decides between foreground and elevation.
		if (mEasyToolbarParams != null && !mEasyToolbarParams.hasShadow) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				FrameLayout frameLayout = root.findViewById(R.id.easy_home_content_fragment);
				frameLayout.setForeground(null);
			} else {
				getEasyAppBarLayout().setTargetElevation(0);
			}
		}
		((ViewGroup) root.findViewById(R.id.easy_home_content_fragment)).addView(mEasyFragment.getContentView(layoutInflater, container));
		// The root already holds the fragment's content view inside the content frame.
		return root;
	}

	@Override
	public EasyCoordinatorLayout getEasyCoordinatorLayout() {
		return mEasyCoordinatorLayout;
	}

	/**
	 * Zero from the fragment selects a default. Only expandable params with fitSystemWindows true
	 * give easy_coordinator_fit; null or plain params give easy_coordinator.
	 */
	public int getLayoutId() {
		int layoutId = mEasyFragment.getLayoutId();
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
}

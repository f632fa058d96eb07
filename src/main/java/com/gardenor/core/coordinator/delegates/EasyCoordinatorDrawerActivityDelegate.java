/*
 * Extends the activity delegate for a screen with a navigation drawer. It always inflates the
 * drawer layout, whatever the activity's layout id or params. After the base setup it looks up the
 * drawer and navigation view, and any views added later become extra drawer children.
 */
package com.gardenor.core.coordinator.delegates;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.gardenor.core.R;
import com.gardenor.core.navigation.views.EasyNavigationView;

public class EasyCoordinatorDrawerActivityDelegate extends EasyCoordinatorActivityDelegate {
	private DrawerLayout mDrawerLayout;
	private EasyNavigationView mEasyNavigationView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These lookups must follow super.onCreate, which sets the content view; before that both
		// would be null.
		mDrawerLayout = (DrawerLayout) mEasyToolBarActivity.findViewById(R.id.easy_drawer_layout);
		mEasyNavigationView = (EasyNavigationView) mEasyToolBarActivity.findViewById(R.id.easy_navigation_view);
	}

	@Override
	public int getLayoutId() {
		return R.layout.easy_coordinator_drawer;
	}

	public void addNavigationView(View childView, DrawerLayout.LayoutParams layoutParams) {
		childView.setLayoutParams(layoutParams);
		// Passing the child count appends the view as the last child, after the existing content
		// and drawers.
		mDrawerLayout.addView(childView, mDrawerLayout.getChildCount());
	}

	public void addRightNavigationView(View childView) {
		// Gravity.END turns the child into a drawer that slides from the end edge; it takes the
		// full height and sizes its width to its content.
		DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.END);
		childView.setLayoutParams(layoutParams);
		addNavigationView(childView, layoutParams);
	}

	public EasyNavigationView getEasyNavigationView() {
		return mEasyNavigationView;
	}

	public DrawerLayout getDrawerLayout() {
		return mDrawerLayout;
	}
}

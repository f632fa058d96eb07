/*
 * Shared toolbar operations for the activity and fragment delegates. Each subclass supplies the
 * coordinator layout, and every method here reaches the toolbar, collapsing toolbar or app bar
 * through it.
 */
package com.gardenor.core.coordinator.delegates;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

public abstract class EasyCoordinatorDelegate {
	public abstract EasyCoordinatorLayout getEasyCoordinatorLayout();

	public void setToolbarTitle(@Nullable String title) {
		// The title setter does nothing while the layout is null.
		if (getEasyCoordinatorLayout() != null) {
			getEasyCoordinatorLayout().setTitle(title);
		}
	}

	public void setToolbarColor(@ColorInt int color) {
		// This check only covers a layout with no collapsing toolbar; a null coordinator layout
		// still throws inside the getter, as do the three getters below.
		if (getEasyCollapsingToolbarLayout() != null) {
			getEasyCollapsingToolbarLayout().setContentScrimColor(color);
		}
	}

	public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
		return getEasyCoordinatorLayout().getEasyCollapsingToolbarLayout();
	}

	public AppBarLayout getEasyAppBarLayout() {
		return getEasyCoordinatorLayout().getEasyAppBarLayout();
	}

	public Toolbar getEasyToolbar() {
		return getEasyCoordinatorLayout().getEasyToolbar();
	}
}

package com.gardenor.core.coordinator.models;

import android.view.View;

/**
 * Toolbar params with an expanded header view that collapses into the toolbar.
 */
public class EasyExpandableToolbarParams extends EasyToolbarParams {
	/**
	 * The header view shown while the app bar is expanded, or null.
	 */
	public View expandedView;
	/**
	 * Expanded app bar height in pixels; -1 takes the default dimension.
	 */
	public int expandedViewHeight = -1;
	/**
	 * Whether the header draws under the status bar.
	 */
	public boolean fitSystemWindows;
}

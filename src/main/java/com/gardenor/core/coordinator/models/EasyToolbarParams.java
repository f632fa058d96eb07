package com.gardenor.core.coordinator.models;

import android.view.View;

/**
 * What the coordinator layout's toolbar shows: read by
 * {@link com.gardenor.core.coordinator.views.EasyCoordinatorLayout#applyToolbarParams(EasyToolbarParams)}.
 */
public class EasyToolbarParams {
	/**
	 * Toolbar title; null shows none.
	 */
	public String title;
	/**
	 * Whether the toolbar scrolls away with the content.
	 */
	public boolean isCollapsing;
	/**
	 * Whether the app bar casts its shadow over the content.
	 */
	public boolean hasShadow = true;
	/**
	 * A view added inside the toolbar, or null.
	 */
	public View toolbarCustomView;
}

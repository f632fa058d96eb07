/*
 * Base fragment that hands view creation to a coordinator delegate and exposes that delegate's
 * toolbar accessors. The delegate is bound in the constructor, so it exists before onCreateView.
 * Subclasses provide the content view and toolbar params through the interface and may override
 * completeCoordinator, which runs right after the view is built.
 */
package com.gardenor.core.coordinator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardenor.core.base.fragments.EasyBaseFragment;
import com.gardenor.core.coordinator.delegates.EasyCoordinatorFragmentDelegate;
import com.gardenor.core.coordinator.interfaces.IEasyCoordinatorFragment;
import com.gardenor.core.coordinator.views.EasyCoordinatorLayout;

public abstract class EasyCoordinatorFragment extends EasyBaseFragment implements IEasyCoordinatorFragment {
	private EasyCoordinatorFragmentDelegate mDelegate;

	/**
	 * Locking on the fragment makes repeated calls return one shared delegate instance.
	 */
	private EasyCoordinatorFragmentDelegate getEasyCoordinatorDelegate() {
		synchronized (this) {
			if (mDelegate == null) {
				mDelegate = new EasyCoordinatorFragmentDelegate();
			}
			return mDelegate;
		}
	}

	public EasyCoordinatorFragment() {
		getEasyCoordinatorDelegate().init(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = getEasyCoordinatorDelegate().onCreateView(layoutInflater, container, savedInstanceState);
		// The hook runs after the delegate has set up the coordinator, so overrides can use the
		// toolbar getters.
		completeCoordinator();
		return view;
	}

	public void setToolbarTitle(@Nullable String title) {
		getEasyCoordinatorDelegate().setToolbarTitle(title);
	}

	public Toolbar getEasyToolbar() {
		return getEasyCoordinatorDelegate().getEasyToolbar();
	}

	public CollapsingToolbarLayout getEasyCollapsingToolbarLayout() {
		return getEasyCoordinatorDelegate().getEasyCollapsingToolbarLayout();
	}

	public AppBarLayout getEasyAppBarLayout() {
		return getEasyCoordinatorDelegate().getEasyAppBarLayout();
	}

	public EasyCoordinatorLayout getEasyCoordinatorLayout() {
		return getEasyCoordinatorDelegate().getEasyCoordinatorLayout();
	}

	/**
	 * Empty by default; subclasses put toolbar setup that needs the built views here.
	 */
	public void completeCoordinator() {

	}

	@Override
	public int getLayoutId() {
		// Zero lets the delegate choose its default layout from the params; an override must still
		// contain easy_coordinator_layout and easy_home_content_fragment.
		return 0;
	}
}

/*
 * Hosts two tabs, email login and sign-up, inside a ViewPager, optionally opening on the tab named
 * in the fragment arguments. getInstance stores the SignInType in the arguments, onCreate reads it
 * back, and onCreateView selects that page after wiring the tabs and pager to follow each other.
 * Social sign-in events are forwarded to AccountManager, and activity results are also passed to
 * the sign-up page when it is the current one.
 */
package com.galbelix.home.fragments.authentication.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.authentication.emaillogin.EmailLoginFragment;
import com.galbelix.home.fragments.authentication.signup.SignUpFragment;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.adapter.FragmentStatelessPagerAdapter;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.google.android.material.tabs.TabLayout;
import com.gardenor.core.coordinator.activities.EasyCoordinatorActivity;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;

public class SignInFragment extends BaseFragment implements IEasySocialRequester
{
	/**
	 * Each index is both a ViewPager position and a tab position, matching the tab order and the
	 * adapter switch below.
	 */
	public enum SignInType
	{
		CONNEXION(0),
		INSCRIPTION(1);

		int index;

		SignInType(int index)
		{
			this.index = index;
		}

		public int getIndex()
		{
			return index;
		}

		/**
		 * Returns null for an index that no constant has, such as 2.
		 */
		@Nullable
		public static SignInType fromIndex(int index)
		{
			for (SignInType item : values()) {
				if (item.index == index) {
					return item;
				}
			}
			return null;
		}
	}

	/**
	 * Equals the number of enum constants, two, and sets the adapter's page count.
	 */
	public static final int COUNT_SIGN_IN_TABS = SignInType.values().length;

	private ViewPager mViewPager;

	/**
	 * Null when no type was passed, in which case the pager stays on its first page.
	 */
	protected SignInType mFirstSignInType;

	public static SignInFragment getInstance(@Nullable SignInType signInType)
	{
		SignInFragment fragment = new SignInFragment();
		new BundleManager()
			.attachSignInType(signInType)
			.into(fragment);

		return fragment;
	}

	public static SignInFragment getInstance()
	{
		return getInstance(null);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read in onCreate so the value is ready before onCreateView chooses the starting page.
		mFirstSignInType = new BundleManager()
			.from(this)
			.extractSignInType();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_signin, container, false);

		TabLayout tabLayout = (TabLayout) view.findViewById(R.id.signin_tab_layout);

		// Tabs are added in index order, login first and sign-up second, so tab positions match
		// page positions.
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.login)));
		tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.signup)));

		mViewPager = (ViewPager) view.findViewById(R.id.signin_viewpager);
		mViewPager.setAdapter(new SignInAdapter(getChildFragmentManager()));
		// These two listeners keep the tab strip and the pager in step in both directions.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager)
		{
			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				super.onTabSelected(tab);
				// The toolbar title is only updated when the host is an EasyCoordinatorActivity
				// and the tab has text.
				if (getActivity() != null &&
					getActivity() instanceof EasyCoordinatorActivity &&
					tab.getText() != null) {
					((EasyCoordinatorActivity) getActivity()).setToolbarTitle(tab.getText().toString());
				}
			}
		});

		if (mFirstSignInType != null) {
			mViewPager.setCurrentItem(mFirstSignInType.getIndex());
		}

		return view;
	}

	@Override
	public void onSocialRequesterActivityStart()
	{
		AccountManager.get().onStart();
	}

	@Override
	public void onSocialRequesterActivityStop()
	{
		AccountManager.get().onStop();
	}

	@Override
	public void onSocialRequesterActivityResult(int requestCode, int resultCode, Intent data)
	{
		AccountManager.get().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startSocialRequesterActivityForResult(Intent intent, int requestCode)
	{
		startActivityForResult(intent, requestCode);
	}

	@Override
	public Intent getSocialRequesterIntent()
	{
		return getActivity().getIntent();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only position 1, the sign-up page, receives the forwarded result; the email login page
		// gets nothing here.
		if (mViewPager != null && mViewPager.getCurrentItem() == 1) {
			// The cast requires that the fragment returned for position 1 implements
			// IEasySocialRequester.
			IEasySocialRequester signUpFragment = (IEasySocialRequester) ((SignInAdapter) (mViewPager.getAdapter())).getItem(mViewPager.getCurrentItem());
			if (signUpFragment != null) {
				signUpFragment.onSocialRequesterActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private class SignInAdapter extends FragmentStatelessPagerAdapter
	{
		public SignInAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment fragment;
			// Any position other than 1 yields an email login page, including out-of-range values.
			switch (position) {
				case 0: {
					fragment = EmailLoginFragment.getInstance();
					break;
				}
				case 1: {
					fragment = SignUpFragment.getInstance();
					break;
				}
				default: {
					fragment = EmailLoginFragment.getInstance();
					break;
				}
			}
			return fragment;
		}

		@Override
		public int getCount()
		{
			// Kept in step with SignInType, so adding a constant also needs a matching case and
			// tab.
			return COUNT_SIGN_IN_TABS;
		}
	}
}

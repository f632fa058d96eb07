/*
 * Base login screen that starts Facebook or Google sign-in through the AccountManager singleton
 * and reacts to its broadcast results. The fragment registers loginListener in onAttach and
 * removes it in onDetach, and forwards start, stop and activity-result events to AccountManager so
 * the social sign-in flow can complete. Clicking a provider button shows a loading overlay; the
 * listener's onLogin or onLoginError later hides it, and a successful login calls
 * finishOnLoggedIn, which subclasses may override. The underlined sign-in link opens
 * SignInActivity for the other flow.
 */
package com.galbelix.home.fragments.authentication.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.SignInActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.gardenor.util.string.SpannableUtil;

public abstract class MainLoginFragment extends BaseFragment implements IEasySocialRequester
{

	/**
	 * Returns the LoginFragment subclass, so callers get its onLoggedIn and finishOnLoggedIn
	 * behaviour.
	 */
	public static MainLoginFragment getInstance()
	{
		MainLoginFragment fragment = new LoginFragment();
		return fragment;
	}

	protected LoadingFragment mLoadingFragment;

	/**
	 * Created with the fragment but only receives events between onAttach and onDetach.
	 */
	protected LoginListener loginListener = new LoginListener();

	protected class LoginListener extends AccountManager.LoginEvolutionBroadcastReceiver
	{
		@Override
		public void onLogin(SocialNetworkProvider provider)
		{
			onLoggedIn(provider);
		}

		@Override
		public void onLoginError(@Nullable String message)
		{
			// Errors arriving while the fragment is not resumed show no toast, and the overlay is
			// not hidden here.
			if (isResumed()) {
				// A null or empty message falls back to the generic authentication error string.
				if (TextUtils.isEmpty(message)) {
					message = getString(R.string.authentication_error);
				}
				Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
				hideOverlayLoadingView();
			}
		}

		@Override
		public void onLogout()
		{
			// do nothing ;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_login, container, false);

		TextView signIn = (TextView) view.findViewById(R.id.signin);
		signIn.setText(SpannableUtil.underline(signIn.getText().toString()));
		signIn.setOnClickListener(signInClickListener);

		view.findViewById(R.id.facebook_sign).setOnClickListener(facebookClickListener);

		// The layout may omit the Google button, so a missing view is skipped instead of crashing.
		View gpSignIn = view.findViewById(R.id.googleplus_sign);
		if (gpSignIn != null) {
			gpSignIn.setOnClickListener(gplusClickListener);
		}

		TextView loginText = (TextView) view.findViewById(R.id.login_text);
		loginText.setText(HtmlCompat.fromHtml(getResources().getString(R.string.login_text)));

		return view;
	}

	private View.OnClickListener signInClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			SignInActivity.openMe(getActivity());
		}
	};

	private View.OnClickListener gplusClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The overlay covers the screen until onLogin or onLoginError removes it.
			showOverlayLoadingView();
			AccountManager.get().connectWithGoogle(MainLoginFragment.this);
		}
	};

	private View.OnClickListener facebookClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			showOverlayLoadingView();
			AccountManager.get().connectWithFacebook(MainLoginFragment.this);
		}
	};


	@Override
	protected void tagScreen()
	{
		super.tagScreen();
		TagManager.ga().screen("My_Connection").tag();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		AccountManager.get().onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		AccountManager.get().onStop();
	}

	/**
	 * The listener is removed before AccountManager.onDestroy, so it gets no events from the
	 * teardown.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		AccountManager.get().removeLoginListener(loginListener);
		AccountManager.get().onDestroy();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		AccountManager.get().addLoginListener(loginListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		AccountManager.get().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The IEasySocialRequester callbacks repeat the lifecycle forwarding for flows driven by the
	 * social requester.
	 */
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

	/**
	 * Dereferences getActivity directly, so it must be called while the fragment is attached.
	 */
	@Override
	public Intent getSocialRequesterIntent()
	{
		return getActivity().getIntent();
	}

	/**
	 * The LoadingFragment is created once and reused; later calls add the same instance over this
	 * fragment again.
	 */
	protected void showOverlayLoadingView()
	{
		if (mLoadingFragment == null) {
			mLoadingFragment = LoadingFragment.getInstance();
		}
		mLoadingFragment.addOver(this);
	}

	protected void hideOverlayLoadingView()
	{
		if (mLoadingFragment != null) {
			mLoadingFragment.remove();
		}
	}

	protected void finishOnLoggedIn()
	{
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * The overlay is hidden before finishOnLoggedIn, and the Facebook tag is sent only for
	 * Facebook logins when the feature flag allows.
	 */
	protected void onLoggedIn(SocialNetworkProvider provider)
	{
		hideOverlayLoadingView();
		finishOnLoggedIn();

		if (provider == SocialNetworkProvider.FACEBOOK
			&& Features.hasFacebookAnalytics()) {
			FBACHomeHelper.tagRegister(getContext(), "facebook");
		}
	}
}

/*
 * Concrete login screen that runs the base login handling, then calls
 * MPLoginConfirmationDialogLauncher.launch with itself instead of finishing the host activity.
 */
package com.galbelix.home.fragments.authentication.login;

import com.galbelix.home.fragments.authentication.MPLoginConfirmationDialogLauncher;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;

public class LoginFragment extends MainLoginFragment
{
	@Override
	protected void onLoggedIn(SocialNetworkProvider provider)
	{
		super.onLoggedIn(provider);

		MPLoginConfirmationDialogLauncher.launch(this);

	}

	/**
	 * Left empty so the inherited onLoggedIn keeps the activity open.
	 */
	@Override
	protected void finishOnLoggedIn()
	{
		// do nothing;
	}
}

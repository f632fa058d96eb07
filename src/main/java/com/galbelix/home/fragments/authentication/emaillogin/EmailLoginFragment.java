/*
 * Variant of the email login screen that uses a plain text login field and no input icons. On a
 * successful login it removes the loading overlay and opens a confirmation dialog, instead of
 * finishing the activity as the base class does.
 */
package com.galbelix.home.fragments.authentication.emaillogin;

import com.galbelix.home.R;
import com.galbelix.home.fragments.authentication.MPLoginConfirmationDialogLauncher;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.home.views.authentication.models.TextFormInput;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;

public class EmailLoginFragment extends MainEmailLoginFragment {

  public static MainEmailLoginFragment getInstance() {
    return new EmailLoginFragment();
  }

  @Override protected boolean withInputIcon() {
    return false;
  }

  /**
   * Replaces the base mail input with a plain text input under the same identifier, so updateData
   * still stores its value in mEmail.
   */
  @Override protected FormInput buildLoginFormInput(int inputIdentifier) {
    TextFormInput textFormInput = new TextFormInput(inputIdentifier);
    textFormInput.setHint(getString(R.string.login_hint));
    return textFormInput;
  }

  @Override public void onEmailLogin(SocialNetworkProvider provider) {
    removeOverlayLoading();
    MPLoginConfirmationDialogLauncher.launch(this);
  }
}

/*
 * Forgotten-password screen variant that drops input icons and supplies its own layout for the
 * email input.
 */
package com.galbelix.home.fragments.authentication.forgotten.password;

import com.galbelix.home.R;

public class ForgottenPasswordFragment extends MainForgottenPasswordFragment {

  public static ForgottenPasswordFragment getInstance() {
    return new ForgottenPasswordFragment();
  }

  @Override protected boolean withInputIcon() {
    return false;
  }

  @Override protected int getEmailFormInputLayout() {
    return R.layout.forgotten_password_email_form_input;
  }
}

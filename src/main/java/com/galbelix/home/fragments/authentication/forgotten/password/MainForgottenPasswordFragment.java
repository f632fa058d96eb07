/*
 * Sends a password-reset request for one email address. onCreateView builds a LoginForm with a
 * single mail input, using the layout from getEmailFormInputLayout. Input changes store the email
 * and toggle the menu button. Tapping the enabled button validates the form, and a valid form
 * calls sendEmail, which calls the secure API and finishes the activity on success.
 */
package com.galbelix.home.fragments.authentication.forgotten.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.fragments.fiche.profile.authentication.FormFragment;
import com.galbelix.home.views.authentication.LoginForm;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.home.views.authentication.models.MailFormInput;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.rx.SecureSubscriber;

import java.util.ArrayList;

public abstract class MainForgottenPasswordFragment extends FormFragment
    implements LoginForm.FormValidationInterface {

  /**
   * Identifier of the only input; the handlers below do not check it, since any input value is
   * taken as the email.
   */
  private int EMAIL_IDENTIFIER = 10001;
  private String mEmail;

  private LoginForm mForm;

  protected ValidateButton mValidateButton;

  protected View.OnClickListener onValidateClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      if (mValidateButton.isClickable()) {
        mForm.validate();
      }
    }
  };

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_signin_forgotten_password, container, false);

    mForm = (LoginForm) view.findViewById(R.id.form);
    // getEmailFormInputLayout lets subclasses swap the input layout; ForgottenPasswordFragment
    // supplies its own.
    mForm.setInputLayout(getEmailFormInputLayout());
    mForm.setDatas(getFormData());
    mForm.setFormListener(this);

    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    mValidateButton = MenuItemBuilder.getSingleValidateButton(
        MenuItemBuilder.inflateValidateButton(getContext(), menu, inflater,
            getResources().getString(R.string.validate), false, onValidateClickListener));
  }

  @Override protected boolean withInputIcon() {
    return true;
  }

  private ArrayList<FormInput> getFormData() {
    ArrayList<FormInput> formInputs = new ArrayList<>();

    MailFormInput loginInput = new MailFormInput(EMAIL_IDENTIFIER);
    setInputIcon(loginInput, R.drawable.connexion_inscription_picto_mail);
    loginInput.setHint(getString(R.string.email));
    formInputs.add(loginInput);

    return formInputs;
  }

  @Override public void onFormError(Exception exception) {
    // do nothing
  }

  @Override public void onInputChanged(FormInput formInput) {
    mEmail = (String) formInput.getValue();
    // There is no null check here, so this relies on the menu, and so mValidateButton, existing
    // before the first input change.
    mValidateButton.setClickable(mForm.isFormValid());
  }

  /**
   * Reloads the email from the validated inputs before sending, so the request uses the final
   * value.
   */
  @Override public void onFormValid(ArrayList<FormInput> formInputs) {
    for (FormInput formInput : formInputs) {
      updateData(formInput);
    }
    sendEmail();
  }

  /**
   * Every input's value is treated as the email; with several inputs, the last one would win.
   */
  public void updateData(FormInput formInput) {
    mEmail = (String) formInput.getValue();
  }

  private void sendEmail() {

    GalbelixApiSecureRequestParams query = new GalbelixApiSecureRequestParams();
    query.email = mEmail;
    ObservableSecure.get()
        .forgottenPassword(query)
        .subscribe(new SecureSubscriber<Boolean>(this) {
          @Override public void onSuccess(Boolean response) {
            onEmailSend(response);
          }
        });
  }

  /**
   * The Boolean response is not inspected; any success callback closes the screen if the fragment
   * is still attached.
   */
  private void onEmailSend(Boolean response) {
    if (getActivity() != null) getActivity().finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mForm != null) {
      mForm.onDestroy();
    }
  }

  /**
   * Default input layout, replaced by ForgottenPasswordFragment.
   */
  protected int getEmailFormInputLayout() {
    return R.layout.login_form_input;
  }

}

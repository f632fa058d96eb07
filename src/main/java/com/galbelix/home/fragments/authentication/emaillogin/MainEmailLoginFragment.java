/*
 * Runs an email and password sign-in form. The LoginForm reports edits and validity through
 * FormValidationInterface callbacks, which copy values into mEmail and mPassword and toggle the
 * menu validate button. Tapping the enabled button validates the form, and a valid form calls
 * connect, which shows a loading overlay, disables the button and asks AccountManager to sign in.
 * The outcome comes back to EmailLoginListener, registered in onAttach and removed in onDetach.
 * Social requester callbacks forward activity start, stop and results to AccountManager.
 */
package com.galbelix.home.fragments.authentication.emaillogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.ForgottenPasswordActivity;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.fragments.fiche.profile.authentication.FormFragment;
import com.galbelix.home.views.authentication.LoginForm;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.home.views.authentication.models.MailFormInput;
import com.galbelix.home.views.authentication.models.PasswordFormInput;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.gardenor.util.io.KeyboardUtil;

import java.util.ArrayList;

public abstract class MainEmailLoginFragment extends FormFragment
    implements LoginForm.FormValidationInterface, IEasySocialRequester {

  /**
   * Passed to the password input through setMinLength.
   */
  private static final int MIN_PASSWORD = 6;
  /**
   * Input identifiers that updateData switches on to tell which field a FormInput holds.
   */
  private static final int EMAIL_IDENTIFIER = 10001;
  private static final int PASSWORD_IDENTIFIER = 10002;
  private String mEmail;
  private String mPassword;

  private LoginForm mForm;

  /**
   * Registered with AccountManager only between onAttach and onDetach.
   */
  protected EmailLoginListener emailLoginListener = new EmailLoginListener();
  protected LoadingFragment mLoadingFragment;
  protected ValidateButton mValidateButton;

  protected View.OnClickListener onValidateClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      // The button is unclickable while the form is invalid and while a connect is in flight,
      // because connect disables it; this blocks double submissions.
      if (mValidateButton.isClickable()) {
        mForm.validate();
      }
    }
  };

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_signin_login, container, false);
    mForm = (LoginForm) view.findViewById(R.id.form);
    // The inputs come from getFormData, so a subclass override of buildLoginFormInput takes effect
    // here.
    mForm.setDatas(getFormData());
    mForm.setFormListener(this);
    view.findViewById(R.id.forgotten_password).setOnClickListener(mForgottenPasswordClickListener);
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
    // mValidateButton stays null until the menu is created, and updateValidateButton allows for
    // that case.
    mValidateButton = MenuItemBuilder.getSingleValidateButton(
        MenuItemBuilder.inflateValidateButton(getContext(), menu, inflater,
            getResources().getString(R.string.validate), false, onValidateClickListener));
  }

  @Override public void tagScreenInPager() {
    super.tagScreenInPager();
    TagManager.ga()
        .screen("My_Connection_Mail")
        .tag();
  }

  @Override protected boolean withInputIcon() {
    return true;
  }

  /**
   * Inputs are added login first, then password.
   */
  private ArrayList<FormInput> getFormData() {
    ArrayList<FormInput> formInputs = new ArrayList<>();
    FormInput loginInput = buildLoginFormInput(EMAIL_IDENTIFIER);
    formInputs.add(loginInput);

    PasswordFormInput passwordInput = new PasswordFormInput(PASSWORD_IDENTIFIER);
    passwordInput.setMinLength(MIN_PASSWORD);
    passwordInput.setHint(getString(R.string.password));
    formInputs.add(passwordInput);

    setInputIcon(loginInput, R.drawable.connexion_inscription_picto_mail);
    setInputIcon(passwordInput, R.drawable.connexion_inscription_picto_password);

    return formInputs;
  }

  /**
   * Hook that EmailLoginFragment overrides; the identifier it receives must be kept so updateData
   * can route the value.
   */
  protected FormInput buildLoginFormInput(int inputIdentifier) {
    MailFormInput mailFormInput = new MailFormInput(inputIdentifier);
    mailFormInput.setHint(getString(R.string.email));
    return mailFormInput;
  }

  /**
   * The button stays disabled until onLoginError re-enables it; on success the screen is left
   * instead.
   */
  private void connect() {
    showOverlayLoadingView();
    KeyboardUtil.closeKeyboard(this);
    mValidateButton.setClickable(false);
    // The call returns without a result; the outcome arrives later at emailLoginListener.
    AccountManager.get().connectWithEmail(mEmail, mPassword);
  }

  @Override public void onFormError(Exception exception) {
    // do nothing
  }

  @Override public void onInputChanged(FormInput formInput) {
    updateData(formInput);
    updateValidateButton();
  }

  /**
   * Refreshes both fields from the final form state before connecting, so the credentials match
   * what was validated.
   */
  @Override public void onFormValid(ArrayList<FormInput> formInputs) {
    for (FormInput formInput : formInputs) {
      updateData(formInput);
    }
    connect();
  }

  /**
   * Inputs with any other identifier are ignored. Values are cast to String, so both inputs must
   * hold strings.
   */
  public void updateData(FormInput formInput) {
    switch (formInput.getId()) {
      case EMAIL_IDENTIFIER:
        mEmail = (String) formInput.getValue();
        break;
      case PASSWORD_IDENTIFIER:
        mPassword = (String) formInput.getValue();
        break;
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    AccountManager.get().addLoginListener(emailLoginListener);
  }

  @Override public void onDetach() {
    super.onDetach();
    AccountManager.get().removeLoginListener(emailLoginListener);
  }

  private View.OnClickListener mForgottenPasswordClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      ForgottenPasswordActivity.openMe(getActivity());
    }
  };

  @Override public void onDestroy() {
    super.onDestroy();
    if (mForm != null) {
      mForm.onDestroy();
    }
  }

  /**
   * Forwards pager visibility to the form and re-evaluates the button. mForm is null until
   * onCreateView runs, hence the check.
   */
  @Override public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    if (mForm != null) {
      mForm.setMenuVisibility(menuVisible);
      updateValidateButton();
    }
  }

  /**
   * One LoadingFragment instance is reused across attempts and placed over the activity's content
   * container.
   */
  protected void showOverlayLoadingView() {
    if (mLoadingFragment == null) {
      mLoadingFragment = LoadingFragment.getInstance();
    }
    mLoadingFragment.addOver(getActivity(), R.id.easy_home_content_fragment);
  }

  /**
   * Must follow showOverlayLoadingView, which creates mLoadingFragment.
   */
  protected void removeOverlayLoading() {
    mLoadingFragment.remove();
  }

  protected void updateValidateButton() {
    // If the menu has not been built yet, the update is posted to the current thread's looper so
    // it runs after pending work. The button must exist by then.
    if (mValidateButton == null) {
      new Handler().post(new Runnable() {
        @Override public void run() {
          mValidateButton.setClickable(mForm.isFormValid());
        }
      });
    } else {
      mValidateButton.setClickable(mForm.isFormValid());
    }
  }

  /**
   * Default success path; EmailLoginFragment overrides it to show a confirmation dialog instead of
   * finishing.
   */
  public void onEmailLogin(SocialNetworkProvider provider) {
    removeOverlayLoading();
    if (getActivity() != null) getActivity().finish();
  }

  protected class EmailLoginListener extends AccountManager.LoginEvolutionBroadcastReceiver {

    @Override public void onLogin(SocialNetworkProvider provider) {
      // Only a fragment that is both visible in the pager and resumed reacts, so a hidden or
      // paused page does not act on the login event.
      if (isVisibleInPager() && isResumed()) {
        onEmailLogin(provider);
      }
    }

    @Override public void onLoginError(@Nullable String message) {
      if (isVisibleInPager() && isResumed()) {
        // A null or empty message falls back to the generic authentication error text.
        if (TextUtils.isEmpty(message)) {
          message = getString(R.string.authentication_error);
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        removeOverlayLoading();
      }
      // Re-enabled whatever the visibility, so the user can retry after an error even if the toast
      // was not shown.
      if (mValidateButton != null) {
        mValidateButton.setClickable(true);
      }
    }

    @Override public void onLogout() {
      // do nothing
    }
  }

  @Override public void onSocialRequesterActivityStart() {
    AccountManager.get().onStart();
  }

  @Override public void onSocialRequesterActivityStop() {
    AccountManager.get().onStop();
  }

  @Override
  public void onSocialRequesterActivityResult(int requestCode, int resultCode, Intent data) {
    AccountManager.get().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void startSocialRequesterActivityForResult(Intent intent, int activityRequestCode) {
    startActivityForResult(intent, activityRequestCode);
  }

  /**
   * Needs an attached activity, since getActivity is dereferenced directly.
   */
  @Override public Intent getSocialRequesterIntent() {
    return getActivity().getIntent();
  }
}

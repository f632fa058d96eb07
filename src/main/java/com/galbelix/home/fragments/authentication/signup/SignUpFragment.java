/*
 * Narrows the sign-up form to email, password, nickname and conditions, all four mandatory and
 * shown without icons. After the inherited checkAccount call it goes on to createAccount whatever
 * Boolean comes back. On success it either shows the server's validation messages in a dialog or,
 * when there are none, closes the activity, opens the confirmation screen and tags an email
 * registration. Social logins close the screen only for Facebook.
 */
package com.galbelix.home.fragments.authentication.signup;

import android.widget.Toast;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.MPConfirmationActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.utils.ErrorUtils;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.model.object.myallocine.account.AccountResult;
import com.galbelix.homesdk.model.object.myallocine.account.ErrorInfos;
import com.galbelix.homesdk.rx.FragmentBaseSubscriber;
import com.galbelix.homesdk.rx.SecureSubscriber;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.List;

public class SignUpFragment extends MainSignUpFragment {

  public static SignUpFragment getInstance() {
    SignUpFragment fragment = new SignUpFragment();
    return fragment;
  }


  @Override
  protected boolean isMandatory(int id) {
    // Only these four identifiers are mandatory, and they match the four inputs added by
    // getFormData below.
    return id == EMAIL_IDENTIFIER || id == PASSWORD_IDENTIFIER || id == NICKNAME_IDENTIFIER || id == CONDITIONS_IDENTIFIER;
  }

  @Override
  protected boolean withInputIcon() {
    return false;
  }

  @Override
  protected ArrayList<FormInput> getFormData() {
    ArrayList<FormInput> data = new ArrayList<>();
    addMailFormInput(data);
    addPasswordFormInput(data);
    addNicknameFormInput(data);
    addConditionsFormInput(data);

    return data;
  }

  @Override
  protected void onCheckFinished(Boolean mail) {
    // The Boolean from checkAccount is ignored, so a sign-up request follows every successful
    // check.
    signup();
  }

  @Override
  protected void finishOnLoggedIn(SocialNetworkProvider socialNetworkProvider) {
    // only a Facebook login closes the screen
    if (socialNetworkProvider == SocialNetworkProvider.FACEBOOK) {
      super.finishOnLoggedIn(socialNetworkProvider);
    }
  }

  private void signup() {
    if (mLoadingFragment == null) {
      mLoadingFragment = LoadingFragment.getInstance();
    }

    // This overlay is placed over the fragment itself, unlike showOverlayLoadingView, which covers
    // the activity's content container.
    mLoadingFragment.addOver(this);
    // The button stays disabled until ultimately() runs, which prevents a second account creation
    // while one is in flight.
    mValidateButton.setClickable(false);

    GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
    params.account = mAccountModel;
    ObservableSecure.get().createAccount(params).subscribe(new FragmentBaseSubscriber<AccountResult>(this) {

      @Override
      public void ultimately() {
        super.ultimately();
        mValidateButton.setClickable(true);
        mLoadingFragment.remove();
      }

      @Override
      public void onSuccess(AccountResult accountResult) {
        onAccountCreated(accountResult);
      }

      @Override
      public void onFailed(Throwable e) {
        // When no message can be read from the error, the generic authentication error text is
        // shown instead.
        String errorMessage = SecureSubscriber.getSecureErrorMessage(e);
        Toast.makeText(getContext(), errorMessage == null ? getString(R.string.authentication_error) : errorMessage, Toast.LENGTH_LONG).show();
      }
    });
  }

  private void onAccountCreated(AccountResult accountResult) {
    List<ErrorInfos> validationErrorInfos = accountResult.getValidationErrorInfos();

    if (!IterUtil.isEmpty(validationErrorInfos)) {
      StringBuilder messages = new StringBuilder();
      // Messages are joined with newlines; for example, two errors "A" and "B" give "A\nB" in the
      // dialog.
      messages.append(validationErrorInfos.get(0).getMessage());
      for (int i = 1; i < validationErrorInfos.size(); i++) {
        messages.append("\n");
        messages.append(validationErrorInfos.get(i).getMessage());
      }
      ErrorUtils.showErrorDialog(getActivity(), getString(R.string.authentication_error), messages);
    } else {
      // The activity reference is still used after finish() to open the confirmation screen and to
      // tag the registration.
      getActivity().finish();
      MPConfirmationActivity.openMe(getActivity());

      if (Features.hasFacebookAnalytics()) {
        FBACHomeHelper.tagRegister(getContext(), "email");
      }
    }
  }
}

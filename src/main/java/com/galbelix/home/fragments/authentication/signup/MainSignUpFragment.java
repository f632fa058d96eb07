/*
 * Builds an email sign-up form and connects it to Facebook and Google login. onCreateView asks
 * getFormData for the inputs, marks each one through isMandatory, and hands the list to the
 * LoginForm. When the form reports itself valid, onFormValid copies every input into the shared
 * mAccountModel by its identifier. checkForm then sends that account to checkAccount and passes
 * the Boolean result to onCheckFinished, which subclasses can override. The clickable state of the
 * validate menu button follows form validity and is switched off while a request runs. Social
 * login outcomes arrive through SignUpLoginListener, which is registered in onAttach and removed
 * in onDetach; the fragment's start, stop and activity results are forwarded to AccountManager.
 */
package com.galbelix.home.fragments.authentication.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.CaptchaActivity;
import com.galbelix.home.activities.settings.MentionActivity;
import com.galbelix.home.activities.settings.PrivacyStatementActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.fragments.fiche.profile.authentication.FormFragment;
import com.galbelix.home.views.authentication.LoginForm;
import com.galbelix.home.views.authentication.models.CheckBoxFormInput;
import com.galbelix.home.views.authentication.models.DateFormInput;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.home.views.authentication.models.MailFormInput;
import com.galbelix.home.views.authentication.models.MultipleFormInput;
import com.galbelix.home.views.authentication.models.PasswordFormInput;
import com.galbelix.home.views.authentication.models.SingleChoiceInput;
import com.galbelix.home.views.authentication.models.TextFormInput;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.authentication.SocialNetworkProvider;
import com.galbelix.homesdk.model.object.myallocine.account.Account;
import com.galbelix.homesdk.rx.SecureSubscriber;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.socialnetwork.interfaces.IEasySocialRequester;
import com.gardenor.util.io.KeyboardUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Subclasses choose the inputs with getFormData and isMandatory, and decide what follows a
 * successful check with onCheckFinished and finishOnLoggedIn.
 */
public abstract class MainSignUpFragment extends FormFragment implements LoginForm.FormValidationInterface, IEasySocialRequester {

  // Identifiers of signupform inputs
  protected static final int EMAIL_IDENTIFIER = 20001;
  protected static final int PASSWORD_IDENTIFIER = 20002;
  protected static final int FIRSTNAME_IDENTIFIER = 20003;
  protected static final int NAME_IDENTIFIER = 20004;
  protected static final int NICKNAME_IDENTIFIER = 20005;
  protected static final int GENDER_IDENTIFIER = 20006;
  protected static final int BIRTHDATE_IDENTIFIER = 20007;
  protected static final int CONDITIONS_IDENTIFIER = 20008;

  /**
   * Handed to the password input as its minimum length in addPasswordFormInput.
   */
  protected static final int MIN_PASSWORD = 6;

  private static final boolean autoFillForm = true;

  /**
   * A new instance is created in onCreateView and filled field by field in updateData; checkForm
   * and CaptchaActivity both receive this same object.
   */
  protected Account mAccountModel;

  /**
   * Stays null until onCreateOptionsMenu runs, so onInputChanged and setMenuVisibility check it
   * before use.
   */
  protected ValidateButton mValidateButton;
  protected LoginForm mForm;
  /**
   * Created lazily by showOverlayLoadingView and then reused; hideOverlayLoadingView uses it
   * directly, so a show must come before any hide.
   */
  protected LoadingFragment mLoadingFragment;

  /**
   * Registered with AccountManager in onAttach and removed in onDetach, so login events reach the
   * fragment only while it is attached.
   */
  protected SignUpLoginListener signUpLoginListener = new SignUpLoginListener();

  private View.OnClickListener gplusClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      // The overlay shown here is removed by SignUpLoginListener on login or error, but only if
      // the fragment is visible in the pager and resumed.
      showOverlayLoadingView();
      AccountManager.get().connectWithGoogle(MainSignUpFragment.this);
    }
  };

  private View.OnClickListener facebookClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      showOverlayLoadingView();

      AccountManager.get().connectWithFacebook(MainSignUpFragment.this);
    }
  };

  protected View.OnClickListener onValidateClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Taps are ignored while the button is not clickable, that is, while the form is invalid or
      // a check is running.
      if (mValidateButton.isClickable()) {
        mForm.validate();
      }
    }
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_signin_signup, container, false);

    mForm = view.findViewById(R.id.form);
    ArrayList<FormInput> data = getFormData();
    // Restrictions are applied before setDatas, so the form receives inputs that are already
    // flagged mandatory or optional.
    applyFormRestrictions(data);
    mForm.setDatas(data);
    mForm.setFormListener(this);

    mAccountModel = new Account();

    View facebook = view.findViewById(R.id.facebook_sign);
    facebook.setOnClickListener(facebookClickListener);
    View gplus = view.findViewById(R.id.googleplus_sign);
    // The Google button may be absent from the layout; the Facebook button is used without such a
    // check.
    if (gplus != null) {
      gplus.setOnClickListener(gplusClickListener);
    }
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call onCreateOptionsMenu is never invoked, and the validate button that starts
    // validation would not exist.
    setHasOptionsMenu(true);
  }

  @Override

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // The inflated menu item becomes the only trigger for mForm.validate(), through
    // onValidateClickListener.
    mValidateButton = MenuItemBuilder.getSingleValidateButton(MenuItemBuilder.inflateValidateButton(getContext(), menu, inflater, getResources().getString(R.string.validate), false, onValidateClickListener));
  }

  @Override
  public void tagScreenInPager() {
    super.tagScreenInPager();

    TagManager.ga()
        .screen("My_Register_Mail")
        .tag();
  }

  @Override
  protected boolean withInputIcon() {
    return true;
  }

  /**
   * The order of these calls sets the order of the fields in the form; SignUpFragment replaces
   * this list with a shorter one.
   */
  protected ArrayList<FormInput> getFormData() {
    ArrayList<FormInput> data = new ArrayList<>();

    addMailFormInput(data);
    addPasswordFormInput(data);
    addFirstnameFormInput(data);
    addNameFormInput(data);
    addNicknameFormInput(data);
    addGenderFormInput(data);
    addBirthdateFormInput(data);
    addConditionsFormInput(data);

    return data;
  }

  protected MailFormInput addMailFormInput(List<FormInput> data) {
    MailFormInput mail = new MailFormInput(EMAIL_IDENTIFIER);
    setInputIcon(mail, R.drawable.connexion_inscription_picto_mail);
    mail.setHint(getString(R.string.email));
    data.add(mail);
    return mail;
  }

  protected PasswordFormInput addPasswordFormInput(List<FormInput> data) {
    PasswordFormInput password = new PasswordFormInput(PASSWORD_IDENTIFIER);
    setInputIcon(password, R.drawable.connexion_inscription_picto_mail);
    password.setHint(getString(R.string.password));
    password.setMinLength(MIN_PASSWORD);
    data.add(password);
    return password;
  }

  protected TextFormInput addFirstnameFormInput(List<FormInput> data) {
    TextFormInput firstname = new TextFormInput(FIRSTNAME_IDENTIFIER);
    setInputIcon(firstname, R.drawable.connexion_inscription_picto_nom);
    firstname.setHint(getString(R.string.firstname));
    data.add(firstname);
    return firstname;
  }

  protected TextFormInput addNameFormInput(List<FormInput> data) {
    TextFormInput name = new TextFormInput(NAME_IDENTIFIER);
    setInputIcon(name, R.drawable.connexion_inscription_picto_nom);
    name.setHint(getString(R.string.name));
    data.add(name);
    return name;
  }

  protected TextFormInput addNicknameFormInput(List<FormInput> data) {
    TextFormInput nickname = new TextFormInput(NICKNAME_IDENTIFIER);
    setInputIcon(nickname, R.drawable.connexion_inscription_picto_nom);
    nickname.setHint(getString(R.string.nickname));
    data.add(nickname);
    return nickname;
  }

  protected SingleChoiceInput addGenderFormInput(List<FormInput> data) {
    // The list order sets the order of the choices shown; updateData later stores whatever
    // getSelectedResult returns for this input.
    ArrayList<String> genderData = new ArrayList<>();
    // TODO use proper values
    genderData.add(getString(R.string.a_woman));
    genderData.add(getString(R.string.a_man));

    MultipleFormInput gender = new MultipleFormInput(GENDER_IDENTIFIER);

    setInputIcon(gender, R.drawable.connexion_inscription_picto_gender);
    gender.setHint(getString(R.string.gender));
    gender.setDatas(genderData);
    data.add(gender);
    return gender;
  }

  protected DateFormInput addBirthdateFormInput(List<FormInput> data) {
    DateFormInput birthDate = new DateFormInput(BIRTHDATE_IDENTIFIER);
    setInputIcon(birthDate, R.drawable.connexion_inscription_picto_calendar);
    birthDate.setHint(getString(R.string.birthdate));
    data.add(birthDate);

    return birthDate;
  }

  protected CheckBoxFormInput addConditionsFormInput(List<FormInput> data) {
    CheckBoxFormInput checkboxGenerics = new CheckBoxFormInput(CONDITIONS_IDENTIFIER);
    // The hint is a Spannable with two tappable links built by getConditionsHint, so the checkbox
    // label opens the conditions and privacy screens.
    checkboxGenerics.setHint(getConditionsHint());
    data.add(checkboxGenerics);

    return checkboxGenerics;
  }

  private void checkForm() {
    // The button is disabled before the request so repeated taps cannot start a second check;
    // ultimately() re-enables it and removes the overlay.
    mValidateButton.setClickable(false);
    KeyboardUtil.closeKeyboard(this);
    showOverlayLoadingView();

    GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
    params.account = mAccountModel;
    ObservableSecure.get().checkAccount(params).subscribe(new SecureSubscriber<Boolean>(this) {

      @Override
      public void ultimately() {
        super.ultimately();
        mValidateButton.setClickable(true);
        hideOverlayLoadingView();
      }

      @Override
      public void onSuccess(Boolean mail) {
        onCheckFinished(mail);
      }
    });
  }

  protected void onCheckFinished(Boolean mail) {
    // The Boolean is unboxed here; a false result opens nothing and leaves the user on the form.
    if (mail) {
      CaptchaActivity.openMe(getActivity(), mAccountModel);
    }
  }

  @Override
  public void onInputChanged(FormInput input) {
    // Input can change before the options menu has created the button, hence the null check.
    if (mValidateButton != null) {
      mValidateButton.setClickable(mForm.isFormValid());
    }
  }

  @Override
  public void onFormError(Exception e) {
    //do nothing here by default
  }

  @Override
  public void onFormValid(ArrayList<FormInput> data) {
    // Every input is copied into mAccountModel before checkForm builds the request from it.
    for (FormInput input : data) {
      updateData(input);
    }
    checkForm();
  }

  public void updateData(FormInput formInput) {
    // Identifiers with no case are ignored; the String casts assume text-valued inputs for the
    // first five fields.
    switch (formInput.getId()) {
      case EMAIL_IDENTIFIER:
        mAccountModel.email = (String) formInput.getValue();
        break;
      case PASSWORD_IDENTIFIER:
        mAccountModel.password = (String) formInput.getValue();
        break;
      case FIRSTNAME_IDENTIFIER:
        mAccountModel.firstName = (String) formInput.getValue();
        break;
      case NAME_IDENTIFIER:
        mAccountModel.lastName = (String) formInput.getValue();
        break;
      case NICKNAME_IDENTIFIER:
        mAccountModel.nickName = (String) formInput.getValue();
        break;
      case GENDER_IDENTIFIER:
        mAccountModel.gender = getSelectedGender(formInput);
        break;
      case BIRTHDATE_IDENTIFIER:
        DateFormInput dateInput = (DateFormInput) formInput;
        Calendar calendar = dateInput.getValue();
        // An empty date input leaves birthDate null; a chosen date is turned into a string with
        // DateTimeUtils.ddMMyyyy.
        Date birthDate = (calendar != null) ? calendar.getTime() : null;
        mAccountModel.birthDate = (birthDate != null) ? DateTimeUtils.ddMMyyyy.format(birthDate) : null;
        break;
      case CONDITIONS_IDENTIFIER:
        CheckBoxFormInput cb = (CheckBoxFormInput) formInput;
        mAccountModel.acceptConditions = cb.getValue();
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // AccountManager is told about start and stop so the social login flows can follow the
    // fragment lifecycle.
    AccountManager.get().onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    AccountManager.get().onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // mForm is null if the view was never created, for example when the fragment is destroyed
    // before onCreateView.
    if (mForm != null) {
      mForm.onDestroy();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    AccountManager.get().addLoginListener(signUpLoginListener);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The listener is removed first, then AccountManager.onDestroy is called on every detach,
    // balancing the registration done in onAttach.
    AccountManager.get().removeLoginListener(signUpLoginListener);
    AccountManager.get().onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results of activities started through startSocialRequesterActivityForResult return here and
    // are passed on so AccountManager can complete a social login.
    AccountManager.get().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Both the form and the button must exist; until then neither the form's menu state nor the
    // button state can be updated.
    if (mForm != null && mValidateButton != null) {
      mForm.setMenuVisibility(menuVisible);
      mValidateButton.setClickable(mForm.isFormValid());
    }
  }

  protected void showOverlayLoadingView() {
    if (mLoadingFragment == null) {
      mLoadingFragment = LoadingFragment.getInstance();
    }

    // The overlay is added over the host activity's content container, so getActivity() must be
    // non-null when this is called.
    mLoadingFragment.addOver(getActivity(), R.id.easy_home_content_fragment);
  }

  protected void hideOverlayLoadingView() {
    mLoadingFragment.remove();
  }

  protected class SignUpLoginListener extends AccountManager.LoginEvolutionBroadcastReceiver {

    @Override
    public void onLogin(SocialNetworkProvider socialNetworkProvider) {
      // The overlay is hidden only while the fragment is shown and resumed, but onLogged always
      // runs, so the screen can still close in the background.
      if (MainSignUpFragment.this.isVisibleInPager() && MainSignUpFragment.this.isResumed()) {
        hideOverlayLoadingView();
      }

      onLogged(socialNetworkProvider);
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onLoginError(@Nullable String errorMessage) {
      if (MainSignUpFragment.this.isVisibleInPager() && MainSignUpFragment.this.isResumed()) {
        // A null or empty message from the provider is replaced by the generic authentication
        // error text.
        String s = TextUtils.isEmpty(errorMessage) ? MainSignUpFragment.this.getString(R.string.authentication_error) : errorMessage;
        Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
        hideOverlayLoadingView();
      }
    }
  }

  /**
   * By default any successful social login closes the host activity; SignUpFragment limits this to
   * Facebook.
   */
  protected void finishOnLoggedIn(SocialNetworkProvider socialNetworkProvider) {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  protected void onLogged(SocialNetworkProvider socialNetworkProvider) {
    finishOnLoggedIn(socialNetworkProvider);

    // Only Facebook logins are tagged, and only when the Facebook analytics feature is on.
    if (socialNetworkProvider == SocialNetworkProvider.FACEBOOK) {
      if (Features.hasFacebookAnalytics()) {
        FBACHomeHelper.tagRegister(getContext(), "facebook");
      }
    }
  }

  @Override
  public void onSocialRequesterActivityStart() {
    AccountManager.get().onStart();
  }

  @Override
  public void onSocialRequesterActivityStop() {
    AccountManager.get().onStop();
  }

  @Override
  public void onSocialRequesterActivityResult(int requestCode, int resultCode, Intent data) {
    AccountManager.get().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void startSocialRequesterActivityForResult(Intent intent, int requestCode) {
    // The social flow is started through this fragment so that its result comes back to
    // onActivityResult above.
    startActivityForResult(intent, requestCode);
  }

  private int getSelectedGender(FormInput formInput) {
    // Inputs that are not a SingleChoiceInput yield 0; the gender input is a MultipleFormInput,
    // which addGenderFormInput returns as a SingleChoiceInput.
    if (formInput instanceof SingleChoiceInput) {
      return ((SingleChoiceInput) formInput).getSelectedResult();
    }
    return 0; //TODO see use case of SingleChoiceInput with SystemKey
  }

  @Override
  public Intent getSocialRequesterIntent() {
    // The host activity's intent is returned, so this needs the fragment to be attached.
    return this.getActivity().getIntent();
  }

  private void applyFormRestrictions(ArrayList<FormInput> data) {
    if (data != null) {
      for (FormInput formInput : data) {
        // Each input's mandatory flag comes only from its identifier, so subclasses control it by
        // overriding isMandatory.
        formInput.setMandatory(isMandatory(formInput.getId()));
      }
    }
  }

  protected boolean isMandatory(int id) {
    // by default, all data are mandatory
    return true;
  }

  protected Spannable getConditionsHint() {
    String general = getString(R.string.check_conditions);
    String privacyStatement = getString(R.string.check_privacy_statement_title);
    ClickableSpan conditionsSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showConditions();
      }
    };
    ClickableSpan privacyStatementSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showPrivacyStatement();
      }
    };
    // Both titles are inserted into the formatted sentence and then found again with indexOf,
    // which matches the first occurrence; for example, a title found at index 10 with length 5 is
    // given the span from 10 to 15.
    String message = getString(R.string.sign_up_conditions, general, privacyStatement);
    int startIndexGeneral = message.indexOf(general);
    int endIndexGeneral = startIndexGeneral + general.length();
    int startIndexPrivacyStatement = message.indexOf(privacyStatement);
    int endIndexPrivacyStatement = startIndexPrivacyStatement + privacyStatement.length();
    Spannable spannable = new SpannableString(message);
    // With INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the link and text inserted
    // at its end does not.
    spannable.setSpan(conditionsSpan, startIndexGeneral, endIndexGeneral, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    spannable.setSpan(privacyStatementSpan, startIndexPrivacyStatement, endIndexPrivacyStatement, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannable;
  }

  protected void showConditions() {
    MentionActivity.openMe(getContext());
  }

  protected void showPrivacyStatement() {
    PrivacyStatementActivity.openMe(getContext());
  }
}

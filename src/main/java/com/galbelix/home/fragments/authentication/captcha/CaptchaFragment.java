/*
 * Last step of account creation: shows a captcha image from the server, takes the user's answer in
 * a one-field form and submits the account with that answer. The account comes in through the
 * arguments built by getInstance, and it is filled in as the captcha loads and as the input
 * changes. On success, a non-empty token is registered and the confirmation screen opens. The
 * validate button follows form validity and is made unclickable while a request runs.
 */
package com.galbelix.home.fragments.authentication.captcha;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.galbelix.home.activities.authentication.ConfirmationActivity;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.base.LoadingFragment;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.ErrorUtils;
import com.galbelix.home.views.authentication.LoginForm;
import com.galbelix.home.views.authentication.models.CaptchaFormInput;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.home.views.base.ValidateButton;
import com.galbelix.home.views.menu.MenuItemBuilder;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.model.object.myallocine.account.Account;
import com.galbelix.homesdk.model.object.myallocine.account.AccountResult;
import com.galbelix.homesdk.model.object.myallocine.account.Token;
import com.galbelix.homesdk.model.object.myallocine.captcha.Captcha;
import com.galbelix.homesdk.rx.FragmentBaseSubscriber;
import com.galbelix.homesdk.rx.SecureSubscriber;
import com.gardenor.analytics.TagManager;

import java.util.ArrayList;

public class CaptchaFragment extends BaseFragment implements LoginForm.FormValidationInterface {

    /**
     * Identifier given to the single captcha input.
     */
    private static final int CAPTCHA_IDENTIFIER = 10001;
    private ImageView mCaptcha;
    private ProgressBar mProgressBar;
    private LoginForm mForm;
    private CaptchaFormInput mCaptchaInput;
    private Account mAccount;
    protected LoadingFragment mLoadingFragment;
    protected ValidateButton mValidateButton;

    /**
     * Refresh fetches a new image and encrypted value, replacing those stored in the input and the
     * account.
     */
    private View.OnClickListener mRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            requestCaptcha();
        }
    };

    /**
     * Clicks are ignored while the button is unclickable. The result of validation comes back
     * through the FormValidationInterface callbacks this fragment implements.
     */
    protected View.OnClickListener onValidateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mValidateButton.isClickable()) {
                mForm.validate();
            }
        }
    };

    /**
     * Puts the account in the fragment arguments; onCreate reads it back from there, so the
     * fragment has to be created through this factory.
     */
    public static CaptchaFragment getInstance(Account account) {
        CaptchaFragment captcha = new CaptchaFragment();
        new BundleManager()
                .attachAccount(account)
                .into(captcha);
        return captcha;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the account from the arguments set by getInstance.
        mAccount = new BundleManager().from(this).extractAccount();

        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the validate button is never
        // created.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // mValidateButton is assigned only here, so onInputChanged and the submit flow expect the
        // menu to exist already.
        MenuItem validateMenuItem = MenuItemBuilder.inflateValidateButton(getContext(), menu, inflater, getResources().getString(R.string.validate), false, onValidateClickListener);
        mValidateButton = MenuItemBuilder.getSingleValidateButton(validateMenuItem);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup
            container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin_captcha, container, false);
        mCaptcha = (ImageView) view.findViewById(R.id.captcha);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        View refresh = view.findViewById(R.id.refresh);
        refresh.setOnClickListener(mRefreshClickListener);
        mForm = (LoginForm) view.findViewById(R.id.form);
        // getFormData also creates mCaptchaInput, which onCaptchaLoaded writes to, so the view
        // must exist before a captcha arrives.
        mForm.setDatas(getFormData());
        mForm.setFormListener(this);
        return view;
    }

    @Override
    protected void tagScreen() {
        super.tagScreen();

        TagManager.ga()
                .screen("My_Register_Mail_Captcha")
                .tag();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view fetches a fresh captcha, after the form and its captcha input exist.
        requestCaptcha();
    }

    /**
     * Hides the image and shows the spinner until onCaptchaLoaded swaps them. The image size comes
     * from dimension resources, cut down to whole pixels by the int cast.
     */
    protected void requestCaptcha() {
        mCaptcha.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        params.width = (int) getResources().getDimension(R.dimen.captcha_image_width);
        params.height = (int) getResources().getDimension(R.dimen.captcha_image_height);
        ObservableSecure.get().captcha(params).subscribe(new SecureSubscriber<Captcha>(this) {
            @Override
            public void onSuccess(final Captcha captcha) {
                onCaptchaLoaded(captcha);
            }
        });
    }

    /**
     * The encrypted value goes into the form input and into the account, together with the image
     * URL, so the account that is submitted carries the captcha the user answered.
     */
    protected void onCaptchaLoaded(final Captcha captcha) {
        GlideLoader.load(getContext(), captcha.getImageUrl()).fitCenter().into(mCaptcha);
        mCaptcha.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mCaptchaInput.setEncrypted(captcha.getEncrypted());
        mAccount.captchaEncrypted = captcha.getEncrypted();
        mAccount.captchaImage = captcha.getImageUrl();
    }

    private ArrayList<FormInput> getFormData() {
        final ArrayList<FormInput> inputs = new ArrayList<>();
        // Kept in a field so that onCaptchaLoaded can attach the encrypted value to it later.
        mCaptchaInput = new CaptchaFormInput(CAPTCHA_IDENTIFIER);
        mCaptchaInput.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.connexion_inscription_picto_captcha));
        mCaptchaInput.setHint(getString(R.string.input_captcha_hint));
        inputs.add(mCaptchaInput);
        return inputs;
    }

    /**
     * One LoadingFragment is reused across attempts and laid over this fragment during the
     * request; the button is locked so a second submit cannot start.
     */
    private void validateAccountWithCaptcha() {
        if (mLoadingFragment == null) {
            mLoadingFragment = LoadingFragment.getInstance();
        }
        mLoadingFragment.addOver(this);
        mValidateButton.setClickable(false);

        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        params.account = mAccount;

        ObservableSecure.get().createAccount(params).subscribe(new FragmentBaseSubscriber<AccountResult>(this) {
            @Override
            public void ultimately() {
                super.ultimately();
                mValidateButton.setClickable(true);
                mLoadingFragment.remove();
            }

            @Override
            public void onSuccess(AccountResult result) {
                onAccountCreated(result);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Every failure shows the same toast; the user can then change the answer or
                // refresh the captcha.
                Toast.makeText(getContext(), getString(R.string.captcha_validation_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void onAccountCreated(AccountResult accountResult) {
        Token token = new Token(accountResult);

        // TextUtils.isEmpty is true for null as well as for an empty string, so only a real token
        // is registered before the confirmation screen opens.
        if (TextUtils.isEmpty(token.getToken())) {
            ErrorUtils.showErrorDialog(getActivity(), "test", "test");
        } else {
            AccountManager.get().registerToken(token);
            ConfirmationActivity.openMe(getActivity());
        }
    }

    @Override
    public void onFormError(final Exception e) {
    }

    @Override
    public void onInputChanged(final FormInput formInput) {
        // Clickability is recomputed from the whole form on every change, and the account's answer
        // is updated right away.
        mValidateButton.setClickable(mForm.isFormValid());
        updateData(formInput);
    }

    @Override
    public void onFormValid(final ArrayList<FormInput> result) {

        // Copies each validated value into the account before the create request is built from it.
        for (FormInput formInput : result) {
            updateData(formInput);
        }
        validateAccountWithCaptcha();
    }

    /**
     * Every input is written to captchaInput, so this depends on the form holding only the captcha
     * field; its value is cast to String.
     */
    public void updateData(FormInput formInput) {
        mAccount.captchaInput = (String) formInput.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mForm is null when no view was ever created; otherwise the form gets its own teardown.
        if (mForm != null) {
            mForm.onDestroy();
        }
    }
}

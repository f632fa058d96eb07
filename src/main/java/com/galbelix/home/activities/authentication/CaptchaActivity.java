/*
 * Runs the code check that ends sign-up. openMe carries the Account filled in on the form into the
 * intent extras, and onCreate reads it back into mAccount before super.onCreate asks for the
 * content. CaptchaFragment receives that account, and the toolbar shows the sign-up title.
 */
package com.galbelix.home.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.authentication.captcha.CaptchaFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.myallocine.account.Account;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Last sign-up step: the code check that sends the account filled in on the sign-up form.
 */
public class CaptchaActivity extends BaseToolbarActivity {

    /**
     * The account to send once the code is checked; it is taken from the extras on every onCreate,
     * so a recreated screen gets the same account.
     */
    protected Account mAccount;

    /**
     * The caller's account is the only data this screen receives.
     */
    public static void openMe(Context context, Account account) {
        Intent intent = new Intent(context, CaptchaActivity.class);
        new BundleManager().attachAccount(account).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        mAccount = new BundleManager().from(this).extractAccount();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        // A null account from the extras would be handed on as is.
        return CaptchaFragment.getInstance(mAccount);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.signup);
        params.isCollapsing = false;
        return params;
    }
}

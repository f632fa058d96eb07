/*
 * Hosts the forgotten-password form. openMe starts the screen with no extras, and the base
 * activity places ForgottenPasswordFragment under a fixed toolbar titled forgotten_password. The
 * up arrow calls onBackPressed.
 */
package com.galbelix.home.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.authentication.forgotten.password.ForgottenPasswordFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Form that asks for a new password by e-mail.
 */
public class ForgottenPasswordActivity extends BaseToolbarActivity {

    /**
     * Nothing is passed in, so any e-mail typed on an earlier screen is not carried over.
     */
    public static void openMe(Context context) {
        context.startActivity(new Intent(context, ForgottenPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, when the toolbar is already the action bar.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return ForgottenPasswordFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.forgotten_password);
        params.isCollapsing = false;
        return params;
    }
}

/*
 * Shows the login choices. openMe takes no data, MainLoginFragment fills the content under a fixed
 * toolbar with the login title, and the up arrow leads back through onBackPressed.
 */
package com.galbelix.home.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.authentication.login.MainLoginFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Login choice screen: social networks, or the link to the e-mail sign-in.
 */
public class LoginActivity extends BaseToolbarActivity {

    /**
     * No extras, so the choice screen always starts the same way.
     */
    public static void openMe(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the action bar exists; before that, the call would do
        // nothing.
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return MainLoginFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.login);
        params.isCollapsing = false;
        return params;
    }
}

/*
 * Hosts the e-mail log-in and sign-up tabs. openMe stores an optional SignInType in the extras,
 * and onCreate reads it into mSignInType before super.onCreate builds the content. SignInFragment
 * picks the first tab from that type. The toolbar drops its shadow so that it joins the tabs.
 */
package com.galbelix.home.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.authentication.signin.SignInFragment;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * E-mail log-in and sign-up tabs; openMe can choose the tab shown first.
 */
public class SignInActivity extends BaseToolbarActivity {

    /**
     * openMe(Context) passes null for this, and SignInFragment.getInstance receives whatever
     * extractSignInType returns.
     */
    protected SignInFragment.SignInType mSignInType;

    /**
     * No preferred tab, so this delegates with a null type.
     */
    public static void openMe(Context context) {
        openMe(context, null);
    }

    /**
     * A null type still goes through attachSignInType, so both overloads build the same kind of
     * intent.
     */
    public static void openMe(Context context, @Nullable SignInFragment.SignInType signInType) {
        Intent intent = new Intent(context, SignInActivity.class);
        new BundleManager().attachSignInType(signInType).into(intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which asks for the content fragment.
        mSignInType = new BundleManager().from(this).extractSignInType();
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return SignInFragment.getInstance(mSignInType);
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.login);
        params.isCollapsing = false;
        // The tabs sit right under the toolbar.
        params.hasShadow = false;
        return params;
    }
}

/*
 * Shows the end-of-sign-up message. openMe passes no extras, so the screen is just
 * ConfirmationFragment under a fixed toolbar titled with the sign-up string. Its up arrow goes
 * back through onBackPressed.
 */
package com.galbelix.home.activities.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.authentication.confirmation.ConfirmationFragment;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Tells the user that the account was created and that a confirmation mail is on its way.
 */
public class ConfirmationActivity extends BaseToolbarActivity {

    /**
     * Takes no data, so every launch starts the same way.
     */
    public static void openMe(Context context) {
        context.startActivity(new Intent(context, ConfirmationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
    }

    @Override
    public Fragment getContentFragment() {
        return ConfirmationFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        // This is the same title string as the captcha step of the sign-up flow.
        params.title = getString(R.string.signup);
        params.isCollapsing = false;
        return params;
    }
}

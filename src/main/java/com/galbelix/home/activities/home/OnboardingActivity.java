/*
 * Shows the tab tour in a non-collapsing toolbar with an up arrow. It records the tour as seen as
 * soon as it is created, which is the flag HomeActivity checks before opening it.
 */
package com.galbelix.home.activities.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.fragments.onboarding.OnboardingFragment;
import com.galbelix.homesdk.data.preferences.UserPreferences;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

/**
 * Tour of the app's tabs; seeing it marks the onboarding as viewed.
 */
public class OnboardingActivity extends BaseToolbarActivity {

    public static void openMe(Context context) {
        context.startActivity(new Intent(context, OnboardingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activateHomeAsUp();
        // Recorded on creation, not when the tour is finished, so a user who leaves right away is
        // still counted as having seen it.
        UserPreferences.setOnboardingViewed(this, true);
    }

    @Override
    public Fragment getContentFragment() {
        return OnboardingFragment.getInstance();
    }

    @Override
    public EasyToolbarParams createToolbarParams() {
        EasyToolbarParams params = new EasyToolbarParams();
        params.title = getString(R.string.settings_parameters_onboarding);
        params.isCollapsing = false;
        return params;
    }
}

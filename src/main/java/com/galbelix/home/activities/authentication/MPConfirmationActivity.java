/*
 * Behaves like ConfirmationActivity in every override; only the class that openMe starts differs.
 */
package com.galbelix.home.activities.authentication;

import android.content.Context;
import android.content.Intent;

/**
 * Flavour confirmation shown after the flavour sign-up form; the same screen as
 * ConfirmationActivity, under the name the flavour opens.
 */
public class MPConfirmationActivity extends ConfirmationActivity {

    /**
     * Hides the parent's static openMe, which would start ConfirmationActivity instead.
     */
    public static void openMe(Context context) {
        context.startActivity(new Intent(context, MPConfirmationActivity.class));
    }
}

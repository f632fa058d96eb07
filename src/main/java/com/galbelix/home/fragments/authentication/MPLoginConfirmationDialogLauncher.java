/*
 * After login, shows a dialog naming the signed-in user and starts the wishlist-to-analytics
 * process at once, without waiting for the dialog. Confirming the dialog closes the host's
 * activity and opens the home screen on the collection tab.
 */
package com.galbelix.home.fragments.authentication;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.crashlytics.android.Crashlytics;

import de.obnetec.home.util.MPWishlistToLocalyticsProcess;

public class MPLoginConfirmationDialogLauncher {

    /**
     * Show the dialog message after the Login step.
     */
    public static void launch(@NonNull final Fragment host) {
        // The user label is read while the dialog is built, so a user must already be logged in
        // when this is called.
        new AlertDialog.Builder(host.getContext())
                .setMessage(host.getString(R.string.msg_login_confirmation, AccountManager.get().getUser().getLabel()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        if (host.getActivity() != null) {
                            // finish() does not detach the fragment right away, so
                            // host.getContext() below can still be used to launch HomeActivity.
                            host.getActivity().finish();
                        }
                        HomeActivity.openMe(host.getContext(), BottomNavbar.HomeTabs.COLLECTION);
                    }
                })
                .show();

        // Runs as soon as the dialog is shown, whether or not the user ever presses the button.
        Crashlytics.log(3, "WishlistToLocalytics", "Start - after login confirmation");
        MPWishlistToLocalyticsProcess.start(host.getContext());
    }
}

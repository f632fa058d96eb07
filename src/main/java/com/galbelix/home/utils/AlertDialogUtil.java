/*
 * Shows a yes/no dialog before the search history is cleared, giving the caller's listener to the
 * positive button.
 */
package com.galbelix.home.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.galbelix.home.R;

/**
 * Confirmation dialogs shared by several screens.
 */
public class AlertDialogUtil {

    /**
     * Asks before the search history is erased; the listener runs only on "yes".
     */
    public static void showConfirmClearHistoric(Context context, DialogInterface.OnClickListener onConfirm) {
        // The "no" button has no listener, so it only dismisses the dialog. The AppCompat
        // AlertDialog needs a context with an AppCompat theme.
        new AlertDialog.Builder(context)
                .setMessage(R.string.confirm_clear_historic)
                .setPositiveButton(R.string.yes, onConfirm)
                .setNegativeButton(R.string.no, null)
                .show();
    }
}

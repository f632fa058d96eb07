/*
 * Shows an error dialog in the app's error style with the given title and message and one OK
 * button; its null click listener means a tap simply dismisses the dialog.
 */
package com.galbelix.home.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.galbelix.home.R;

public class ErrorUtils {

    public static void showErrorDialog(Context context, CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppTheme_ErrorDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), null);
        builder.show();
    }
}

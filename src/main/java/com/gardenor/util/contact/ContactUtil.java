/*
 * Opens a chooser of mail composers, addressed to the given address and with the given subject.
 */
package com.gardenor.util.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app to write to support.
 */
public final class ContactUtil {

    private ContactUtil() {
    }

    public static void sendSupportMail(Context context, String address, String subject) {
        // ACTION_SENDTO with a mailto uri limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // NEW_TASK lets a non-activity context start the chooser.
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

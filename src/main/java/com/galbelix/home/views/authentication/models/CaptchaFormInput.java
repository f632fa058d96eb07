/*
 * Adds a captcha token to a text field and clears the typed answer whenever the token changes.
 */
package com.galbelix.home.views.authentication.models;

import android.text.TextUtils;

/**
 * Text field for the answer to a captcha image; the encrypted token names the image being answered.
 * A new image clears the answer given to the previous one.
 */
public class CaptchaFormInput extends TextFormInput {

    private String mEncrypted;

    public CaptchaFormInput(int id) {
        super(id);
    }

    public void setEncrypted(String encrypted) {
        // Only a change from one known token to another counts. Null to "A" and "A" to "A" keep
        // the answer, while "A" to "B" clears it.
        boolean changed = mEncrypted != null && !TextUtils.equals(mEncrypted, encrypted);
        mEncrypted = encrypted;
        if (changed && !TextUtils.isEmpty(mValue)) {
            if (mEditText != null) {
                // With a bound field the text is cleared in the view. Otherwise the stored value
                // is reset directly, which notifies listeners without showing an error.
                mEditText.setText("");
            } else {
                setValue("", false);
            }
        }
    }
}

/*
 * Validates a text field as an e-mail address with Android's EMAIL_ADDRESS pattern and reports its
 * own error message.
 */
package com.galbelix.home.views.authentication.models;

import android.util.Patterns;

import com.galbelix.home.R;

/**
 * Text field holding an e-mail address: a given value must have the address format.
 */
public class MailFormInput extends TextFormInput {

    public MailFormInput(int id) {
        super(id);
    }

    @Override
    protected boolean isValueValid() {
        // Only called on non-empty values, so mValue is not null here. Surrounding spaces are
        // ignored for the check but stay in the stored value.
        return Patterns.EMAIL_ADDRESS.matcher(mValue.trim()).matches();
    }

    @Override
    protected int getInvalidValueMessage() {
        return R.string.form_error_mail;
    }
}

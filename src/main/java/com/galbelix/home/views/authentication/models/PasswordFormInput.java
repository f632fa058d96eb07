/*
 * Text field reported as password type, valid when its length reaches a minimum.
 */
package com.galbelix.home.views.authentication.models;

import com.galbelix.home.R;

/**
 * Hidden text field for a password of at least {@link #setMinLength(int)} characters.
 */
public class PasswordFormInput extends TextFormInput {

    /**
     * The default of 0 accepts any non-empty value.
     */
    private int mMinLength = 0;

    public PasswordFormInput(int id) {
        super(id);
    }

    public void setMinLength(int minLength) {
        mMinLength = minLength;
    }

    @Override
    public int getType() {
        return TYPE_PASSWORD;
    }

    @Override
    protected boolean isValueValid() {
        // Counts the raw length, spaces included. With a minimum of 6, "abc" fails and "abc def"
        // passes. A value of only spaces counts as empty and never reaches this check.
        return mValue.length() >= mMinLength;
    }

    @Override
    protected int getInvalidValueMessage() {
        return R.string.form_error_password;
    }
}

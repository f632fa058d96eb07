/*
 * Holds a typed string set through setValue and keeps a reference to the EditText showing it.
 * Blank text is treated as empty.
 */
package com.galbelix.home.views.authentication.models;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Free text field; {@link #getType()} tells the form which keyboard to use (plain text or password).
 */
public class TextFormInput extends FormInput {

    /**
     * Values returned by getType; subclasses override getType to pick one.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PASSWORD = 1;

    protected String mValue;
    protected EditText mEditText;

    public TextFormInput(int inputIdentifier) {
        super(inputIdentifier);
    }

    public int getType() {
        return TYPE_TEXT;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    protected boolean isEmpty() {
        // Blank text counts as empty: null, "" and "   " all give true, so they never reach
        // isValueValid.
        return TextUtils.isEmpty(mValue) || mValue.trim().isEmpty();
    }

    /**
     * Stores the typed value; showError is true once the user has left the field.
     */
    public void setValue(String value, boolean showError) {
        // Stored exactly as typed, without trimming.
        mValue = value;
        notifyValueChanged(showError);
    }

    /**
     * Binds the field that edits this value and shows a value already given.
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
        // An empty stored value leaves whatever text the field already holds.
        if (editText != null && !TextUtils.isEmpty(mValue)) {
            editText.setText(mValue);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is dropped; no listener is set on the field here.
        mEditText = null;
    }
}

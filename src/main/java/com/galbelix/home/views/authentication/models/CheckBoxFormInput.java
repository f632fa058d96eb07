/*
 * Keeps the tick state in a boolean and mirrors it to a bound CheckBox, notifying listeners with
 * errors shown on each toggle.
 */
package com.galbelix.home.views.authentication.models;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbelix.home.R;

/**
 * Box to tick (e.g. accepting the terms): a mandatory box is valid only once ticked.
 */
public class CheckBoxFormInput extends FormInput {

    private boolean mChecked = false;
    private CheckBox mCheckBox;
    private TextView mTextView;

    public CheckBoxFormInput(int id) {
        super(id);
    }

    @Override
    public Boolean getValue() {
        return mChecked;
    }

    @Override
    protected boolean isEmpty() {
        // Unticked counts as empty, so a mandatory box is invalid until ticked and a non-mandatory
        // one is always valid.
        return !mChecked;
    }

    @Override
    public int getErrorMessage() {
        // Always returns the checkbox message, whatever the state, in place of FormInput's choice
        // between the empty and invalid messages.
        return R.string.form_error_checkbox;
    }

    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
        if (checkBox != null) {
            // The stored state is pushed into the view before the listener is attached, so binding
            // does not fire a change notification.
            checkBox.setChecked(mChecked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mChecked = isChecked;
                    notifyValueChanged(true);
                }
            });
        }
    }

    /**
     * Binds the label beside the box.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Detaching the listener stops the view from writing into this input after it is
        // destroyed.
        if (mCheckBox != null) mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox = null;
        mTextView = null;
    }
}

/*
 * Binds an EditText as a clickable trigger. A click calls the subclass's showDialog, and the
 * dialog stores a value and calls onValuePicked. That refreshes the field text and notifies
 * listeners.
 */
package com.galbelix.home.views.authentication.models;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Field whose value is picked in a dialog: its non-editable field opens the dialog on click and
 * shows the picked value.
 */
public abstract class DialogFormInput extends FormInput {

    protected EditText mEditText;

    public DialogFormInput(int id) {
        super(id);
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
        if (editText != null) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the view's context, so it opens in the screen that shows the
                    // field.
                    showDialog(v.getContext());
                }
            });
            // Shows the current value at once, or an empty string when there is none.
            editText.setText(getDisplayValue());
        }
    }

    protected abstract void showDialog(Context context);

    /**
     * The value as the field shows it; empty when none.
     */
    protected abstract CharSequence getDisplayValue();

    /**
     * To call once the dialog has set a new value.
     */
    protected void onValuePicked() {
        if (mEditText != null) {
            mEditText.setText(getDisplayValue());
        }
        // Errors are shown at once, because a pick is a finished entry, unlike typing in a text
        // field.
        notifyValueChanged(true);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mEditText != null) {
            // Detaching the listener keeps a click on the old field from opening a dialog for a
            // destroyed input.
            mEditText.setOnClickListener(null);
            mEditText = null;
        }
    }
}

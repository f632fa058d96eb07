/*
 * Builds a vertical form of inputs from a list of FormInput models and tracks which of them are
 * valid. setDatas inflates one child per non-null model, chosen by its type, gives it the model's
 * id and registers the form as the model's listener; later lookups for focus and error display go
 * through that id. The models call back onValueChanged and onError, which keep mValidateDatas in
 * step and forward each change to a weakly held FormValidationInterface. validate checks every
 * model at once and reports errors or the valid list, and onDestroy detaches from the models.
 * setDatas must run before any method that walks mDatas.
 */
package com.galbelix.home.views.authentication;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.galbelix.home.R;
import com.gardenor.util.compat.CompatUtil;
import com.galbelix.home.views.authentication.models.CheckBoxFormInput;
import com.galbelix.home.views.authentication.models.DialogFormInput;
import com.galbelix.home.views.authentication.models.FormInput;
import com.galbelix.home.views.authentication.models.RadioFormInput;
import com.galbelix.home.views.authentication.models.TextFormInput;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoginForm extends LinearLayout implements FormInput.onInputChangeListener {
    /**
     * mDatas holds the models as given, nulls included; mValidateDatas holds the models counted as
     * valid, added by constructForm and onValueChanged and removed by onError.
     */
    private ArrayList<FormInput> mDatas, mValidateDatas;
    private int mInputLayout = R.layout.login_form_input;
    private int mCheckBoxInputLayout = R.layout.login_checkbox_form_input;
    private int mRadioChoicesInputLayout = R.layout.radio_choices_form_input;
    private Drawable mDefaultDrawable;
    private Drawable mErrorDrawable;
    /**
     * When false, onValueChanged leaves the error display alone and onError always hides it;
     * validate still shows errors.
     */
    private boolean mShowErrorOnChanged = true;
    /**
     * Set by setMenuVisibility; while false, showErrorForInput draws nothing.
     */
    private boolean mIsVisible = true;
    /**
     * Held weakly so the form does not keep its listener alive; each use checks both the reference
     * and its target.
     */
    private WeakReference<FormValidationInterface> mListener;

    public LoginForm(Context context) {
        this(context, null);
    }

    public LoginForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must exist before setDatas, as constructForm adds already valid models to it.
        mValidateDatas = new ArrayList<>();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoginForm(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mValidateDatas = new ArrayList<>();
        init();
    }

    public void clearAllError() {
        for (FormInput data : mDatas) {
            if (data == null) {
                continue;
            }
            hideErrorForInput(data);
        }
    }

    /**
     * Focuses only the first text input's field and then stops, whether or not that field was
     * already focused; the field is found through the child id set in createFormTextFormInput.
     */
    public void resetFocus() {
        for (FormInput data : mDatas) {
            if (data instanceof TextFormInput) {
                final EditText editText = (EditText) findViewById(data.getId()).findViewById(R.id.edit_text);
                if (editText != null && !editText.isFocused()) {
                    editText.requestFocus();
                }
                break;
            }
        }
    }

    /**
     * Showing the form moves focus to the first text field; hiding it clears every error and
     * blocks new ones until it is shown again.
     */
    public void setMenuVisibility(boolean isVisible) {
        mIsVisible = isVisible;
        if (isVisible) {
            resetFocus();
        } else {
            clearAllError();
        }
    }

    public void setInputLayout(@LayoutRes int layoutId) {
        mInputLayout = layoutId;
    }

    /**
     * A changed value clears its error if mShowErrorOnChanged is set and counts the input as
     * valid; the contains check keeps it from being added twice here.
     */
    @Override
    public void onValueChanged(FormInput input) {
        if (mShowErrorOnChanged) {
            hideErrorForInput(input);
        }
        if (!mValidateDatas.contains(input)) {
            mValidateDatas.add(input);
        }
        if (mListener != null && mListener.get() != null) {
            mListener.get().onInputChanged(input);
        }

    }

    /**
     * Shows the error only when mShowErrorOnChanged and b are both true, otherwise hides it, and
     * always drops the input from the valid list.
     */
    @Override
    public void onError(FormInput input, boolean b) {
        if (mShowErrorOnChanged && b) {
            showErrorForInput(input);
        } else {
            hideErrorForInput(input);
        }
        if (mValidateDatas.contains(input)) {
            mValidateDatas.remove(input);
        }
        if (mListener != null && mListener.get() != null) {
            mListener.get().onInputChanged(input);
        }
    }

    /**
     * Counts are compared, not identities: with three models and two in mValidateDatas, the form
     * is not valid.
     */
    public boolean isFormValid() {
        return (mValidateDatas.size() == mDatas.size());
    }

    public void setFormListener(FormValidationInterface listener) {
        mListener = new WeakReference<>(listener);
    }

    public void setShowErrorOnChanged(boolean showErrorOnChanged) {
        this.mShowErrorOnChanged = showErrorOnChanged;
    }

    private void init() {
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.login_input_background);
        mErrorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.login_input_background_error);
    }


    /**
     * Replaces the models and rebuilds all child views from them.
     */
    public void setDatas(ArrayList<FormInput> datas) {
        mDatas = datas;
        constructForm();
    }

    private void constructForm() {
        // Clears the previous children so that a second setDatas does not stack two forms.
        removeAllViews();
        for (FormInput data : mDatas) {
            if (data != null) {
                // Models that are already valid count as validated from the start, before any
                // change callback.
                if (data.isValid()) {
                    mValidateDatas.add(data);
                }
                data.addListener(this);
                addView(createForm(data));
            }
        }
    }

    private ViewGroup createForm(final FormInput data) {

        if (data instanceof TextFormInput) {
            return createFormTextFormInput((TextFormInput) data);
        } else if (data instanceof DialogFormInput) {
            return createDialogFormInput((DialogFormInput) data);
        } else if (data instanceof CheckBoxFormInput) {
            return createCheckBoxFormInput((CheckBoxFormInput) data);
        } else if (data instanceof RadioFormInput) {
            return createRadioFormInput((RadioFormInput) data);
        }
        // Unknown model types get an empty layout, which still adds a child but carries no id for
        // later lookups.
        return new LinearLayout(getContext());
    }

    /**
     * Create RadioGroup form layout
     *
     * @param data Form data
     * @return RadioGroup Layout
     */
    private ViewGroup createRadioFormInput(RadioFormInput data) {
        ViewGroup item = (ViewGroup) inflate(getContext(), mRadioChoicesInputLayout, null);
        item.setId(data.getId());
        RadioGroup rg = (RadioGroup) item.findViewById(R.id.radio_choices_container);
        data.create(getContext(), rg);
        return item;
    }

    /**
     * Create EditText form layout
     *
     * @param data Form data
     * @return EditText layout
     */
    private ViewGroup createFormTextFormInput(final TextFormInput data) {
        ViewGroup item = (LinearLayout) inflate(getContext(), mInputLayout, null);
        final EditText editText = init(item, data);
        // Type 0 is plain text and 1 is hidden password text; any other type keeps the input type
        // from the layout.
        if (data.getType() == 0) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (data.getType() == 1) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ImageButton clearButton = (ImageButton) item.findViewById(R.id.clearButton);
        if (clearButton != null) {
            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text fires onTextChanged, which stores the empty value and
                    // hides this button.
                    editText.setText("");
                }
            });
        }
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus loss the value is stored again, with true as the second argument only
                // when the field has text.
                if (!hasFocus) {
                    EditText editText = (EditText) view;
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        data.setValue(editText.getText().toString(), true);
                    } else {
                        data.setValue(editText.getText().toString(), false);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every text change stores the value with false; the clear button shows only while
                // there is text.
                data.setValue(charSequence.toString(), false);
                if (clearButton != null) {
                    clearButton.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key validates the whole form; returning false leaves the event
                // unconsumed, so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validate();
                }
                return false;
            }
        });
        // The id lets showErrorForInput, hideErrorForInput and resetFocus find this child again.
        item.setId(data.getId());
        data.setEditText(editText);

        return item;
    }

    /**
     * Initialize Edittext form input according to FormInput data
     *
     * @param item Item viewgroup
     * @param data Form data
     * @return EditText Form Layout
     */
    private EditText init(ViewGroup item, FormInput data) {
        EditText editText = (EditText) item.findViewById(R.id.edit_text);
        if (TextUtils.isEmpty(data.getHint())) {
            editText.setHint(data.getHint());
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
        // width and height and placed on the left.
        if (data.getIcon() != null) {
            data.getIcon().setBounds(0, 0, data.getIcon().getIntrinsicWidth(), data.getIcon().getIntrinsicHeight());
            editText.setCompoundDrawables(data.getIcon(), null, null, null);
        }
        CharSequence hint = data.getHint();
        // The model's hint is applied only when it has text, so an empty hint keeps the one from
        // the layout.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        return editText;
    }

    /**
     * Create a non-editable, clickable form input opened through a dialog
     *
     * @param data Form data
     * @return Dialog input layout
     */
    private ViewGroup createDialogFormInput(DialogFormInput data) {
        ViewGroup item = (ViewGroup) inflate(getContext(), mInputLayout, null);
        EditText editText = init(item, data);
        // Not focusable but clickable, so a tap is delivered as a click instead of bringing up the
        // keyboard.
        editText.setFocusable(false);
        editText.setClickable(true);
        item.setId(data.getId());
        data.setEditText(editText);
        return item;
    }

    /**
     * Instantiate CheckBox form input
     *
     * @param data CheckBox receiver
     * @return CheckBox Layout
     */
    private ViewGroup createCheckBoxFormInput(CheckBoxFormInput data) {

        ViewGroup item = (ViewGroup) inflate(getContext(), mCheckBoxInputLayout, null);
        CheckBox checkBox = (CheckBox) item.findViewById(R.id.checkbox);
        TextView textView = (TextView) item.findViewById(R.id.checkbox_text);
        // LinkMovementMethod makes links inside the hint text tappable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(data.getHint());
        data.setTextView(textView);
        item.setId(data.getId());
        data.setCheckBox(checkBox);
        return item;
    }

    /**
     * Validate every input, report errors to the listener and notify it when the form is valid
     */
    public void validate() {
        boolean hasError = false;
        // Every model is checked and reported, not just the first failure, so the listener may get
        // several onFormError calls, and onFormValid only when none fail.
        for (FormInput data : mDatas) {
            if (data == null) {
                // A null entry counts as an error with a message-less Exception but has no view to
                // mark.
                hasError = true;
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFormError(new Exception());
                }
            } else if (!data.isValid()) {
                hasError = true;
                // The message comes from the string resource that the model names for its error.
                Exception e = new Exception(getContext().getString(data.getErrorMessage()));
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFormError(e);
                }
                showErrorForInput(data);
            } else {
                hideErrorForInput(data);
            }
        }
        // onFormValid fires only when no entry failed, and it receives the full list as given.
        if (!hasError && mListener != null && mListener.get() != null) {
            mListener.get().onFormValid(mDatas);
        }
    }

    /**
     * Display Error message on the Form Input EditText when one data is not valid
     *
     * @param data FormInput Data
     */
    private void showErrorForInput(FormInput data) {
        // Skipped while the form is hidden through setMenuVisibility.
        if (mIsVisible) {
            ViewGroup viewGroup = (ViewGroup) LoginForm.this.findViewById(data.getId());
            if (viewGroup != null) {
                // Unlike in hideErrorForInput, the error label is used without a null check, so
                // any layout that can reach here needs an error_message view.
                TextView textView = (TextView) viewGroup.findViewById(R.id.error_message);
                textView.setText(getContext().getString(data.getErrorMessage()));
                textView.setVisibility(View.VISIBLE);
                EditText editText = (EditText) viewGroup.findViewById(R.id.edit_text);
                if (editText != null) {
                    CompatUtil.setBackground(editText, getErrorDrawable());
                }
            }
        }
    }

    /**
     * Hide error on Form input
     *
     * @param data Form data receiver
     */
    private void hideErrorForInput(FormInput data) {
        // Runs whatever the visibility, so hiding the form can still clear errors.
        ViewGroup viewGroup = (ViewGroup) LoginForm.this.findViewById(data.getId());
        if (viewGroup != null) {
            TextView textView = (TextView) viewGroup.findViewById(R.id.error_message);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            EditText editText = (EditText) viewGroup.findViewById(R.id.edit_text);
            if (editText != null) {
                CompatUtil.setBackground(editText, getDefaultDrawable());
            }
        }
    }

    private void setDefaultDrawable(Drawable defaultDrawable) {
        mDefaultDrawable = defaultDrawable;
    }

    private void setErrorDrawable(Drawable errorDrawable) {
        mErrorDrawable = errorDrawable;
    }

    private Drawable getDefaultDrawable() {
        return mDefaultDrawable;
    }

    private Drawable getErrorDrawable() {
        return mErrorDrawable;
    }

    /**
     * For each model, callbacks to this form are stopped before the model is destroyed.
     */
    public void onDestroy() {
        // Like constructForm, this loop skips null entries.
        for (FormInput data : mDatas) {
            if (data == null) {
                continue;
            }
            data.removeListener(this);
            data.destroy();
        }
    }

    /**
     * Receives every input change, each error found by validate, and the full model list once
     * validate finds no error.
     */
    public interface FormValidationInterface {
        void onFormValid(ArrayList<FormInput> inputs);

        void onFormError(Exception e);

        void onInputChanged(FormInput input);
    }
}

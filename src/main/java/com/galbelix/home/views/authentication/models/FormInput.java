/*
 * Base of the form field models. It holds the id, hint, icon, mandatory flag and listeners, and
 * derives validity and the error message from two hooks, isEmpty and isValueValid. Subclasses
 * store their own value, call notifyValueChanged when it changes, and release their views in
 * destroy after calling super. Each listener gets exactly one of two callbacks per change, chosen
 * by isValid at that moment.
 */
package com.galbelix.home.views.authentication.models;

import android.graphics.drawable.Drawable;

import androidx.annotation.StringRes;

import com.galbelix.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One field of a {@link com.galbelix.home.views.authentication.LoginForm}: its id (also the id of
 * its row view), hint, icon, value and validity. An empty value is valid only when the field is not
 * mandatory (fields are mandatory by default); a filled value is checked by {@link #isValueValid()}.
 * Listeners hear of every change: {@link onInputChangeListener#onValueChanged} when the value is
 * valid, {@link onInputChangeListener#onError} when it is not.
 */
public abstract class FormInput {

    private final int mId;
    private CharSequence mHint;
    private Drawable mIcon;
    /**
     * Stays mandatory unless setMandatory(false) is called.
     */
    private boolean mMandatory = true;
    /**
     * Keeps insertion order. addListener rejects null and duplicates, so each listener is called
     * once per change.
     */
    private final List<onInputChangeListener> mListeners = new ArrayList<>();

    public FormInput(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public abstract Object getValue();

    /**
     * True when no value has been given.
     */
    protected abstract boolean isEmpty();

    /**
     * Checks a value that has been given; any value by default.
     */
    protected boolean isValueValid() {
        return true;
    }

    public boolean isValid() {
        // Mandatory and empty gives false. Optional and empty gives true without calling
        // isValueValid. A filled value calls isValueValid, so that hook never sees an empty value.
        return isEmpty() ? !mMandatory : isValueValid();
    }

    /**
     * Message of the current error: a missing mandatory value, else the field's own rule.
     */
    @StringRes
    public int getErrorMessage() {
        // An empty optional field still yields the mandatory message, so the result is meaningful
        // only when isValid is false.
        return isEmpty() ? R.string.form_error_mandatory : getInvalidValueMessage();
    }

    @StringRes
    protected int getInvalidValueMessage() {
        // Defaults to the same mandatory message, so subclasses with their own rule override it.
        return R.string.form_error_mandatory;
    }

    public CharSequence getHint() {
        return mHint;
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public boolean isMandatory() {
        return mMandatory;
    }

    public void setMandatory(boolean mandatory) {
        mMandatory = mandatory;
    }

    public void addListener(onInputChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(onInputChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Tells the listeners about a new value; showError says whether an invalid value should be
     * shown as an error now (false while the user is still typing).
     */
    protected void notifyValueChanged(boolean showError) {
        // Validity is computed once before the loop, so every listener is told the same thing.
        boolean valid = isValid();
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (onInputChangeListener listener : new ArrayList<>(mListeners)) {
            if (valid) {
                listener.onValueChanged(this);
            } else {
                listener.onError(this, showError);
            }
        }
    }

    /**
     * Drops the listeners and the views the input holds.
     */
    public void destroy() {
        // Subclasses override this to drop their views, calling this first.
        mListeners.clear();
    }

    public interface onInputChangeListener {
        void onValueChanged(FormInput input);

        void onError(FormInput input, boolean showError);
    }
}

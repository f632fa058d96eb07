/*
 * A text button with a theme ripple background whose text colour follows its clickable state:
 * accent when clickable, secondary when not. init sets the label, listener and clickable state,
 * and adds wrap-content by match-parent params if the button has none.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.galbelix.home.R;

public class ValidateButton extends Button {

    public ValidateButton(Context context) {
        super(context);
        commonInit();
    }

    public ValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public ValidateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
    }

    protected void commonInit() {
        // The transparent colour is replaced right after by the background that setRipple applies.
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setRipple();
    }

    public void init(String label, boolean isEnabled, View.OnClickListener clickListener) {
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        setText(label);
        setOnClickListener(clickListener);
        // This must come after setOnClickListener, because Android's setOnClickListener makes the
        // view clickable and would override a false value.
        setClickable(isEnabled);
    }

    private void setRipple() {
        final TypedValue outValue = new TypedValue();
        // The theme's selectableItemBackground is resolved with references followed, and its
        // resource id becomes the background that gives press feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);

        if (clickable) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSecondary));
        }
    }
}

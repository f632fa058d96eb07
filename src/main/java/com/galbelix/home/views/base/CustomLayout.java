/*
 * FrameLayout base whose constructors all go through setUp. setUp gives a view created from code
 * default layout params, then calls the subclass's init. Small helpers inflate a layout into the
 * view and read strings, colors and the hosting Activity from its context.
 */
package com.galbelix.home.views.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.gardenor.util.context.ContextUtil;

/**
 * Base of the app's custom views: every constructor ends in {@link #init(AttributeSet)}, where the subclass inflates
 * its layout; its own layout params come from {@link #getLayoutParamsWidth()} and {@link #getLayoutParamsHeight()}.
 */
public abstract class CustomLayout extends FrameLayout {

    public CustomLayout(Context context) {
        super(context);
        // No attrs here means creation from code, so setUp sets the layout params.
        setUp(null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(attrs);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(attrs);
    }

    /**
     * FrameLayout has this constructor only from API 21.
     */
    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp(attrs);
    }

    private void setUp(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            // Views built in code have no layout params otherwise. These default to WRAP_CONTENT
            // both ways unless a subclass overrides the two getters.
            setLayoutParams(new ViewGroup.LayoutParams(getLayoutParamsWidth(), getLayoutParamsHeight()));
        }
        // init runs inside the constructor, before subclass field initializers, so init and the
        // two size getters must not depend on such fields.
        init(attrs);
    }

    protected abstract void init(@Nullable AttributeSet attrs);

    protected int getLayoutParamsWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void setLayout(@LayoutRes int layout) {
        // Attaches the inflated layout to this view as its child.
        inflate(getContext(), layout, this);
    }

    protected void inflate(@LayoutRes int layout) {
        // Same as setLayout, under another name.
        setLayout(layout);
    }

    protected Activity getActivity() {
        return ContextUtil.scanForActivity(getContext());
    }

    protected String getString(@StringRes int stringRes) {
        return getContext().getString(stringRes);
    }

    protected int getColor(@ColorRes int colorRes) {
        // Resolved through ContextCompat so the call works on every API level.
        return ContextCompat.getColor(getContext(), colorRes);
    }
}

/*
 * Subclass of HomeFontTextView that only forwards the three standard view constructors; any
 * styling comes from the parent class, not from code here.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.utils.HomeFontTextView;

/**
 * Text made of styled parts (custom font, optional HTML text from XML), used as a tappable link
 * line.
 */
public class CompositeTextView extends HomeFontTextView {

    public CompositeTextView(Context context) {
        super(context);
    }

    public CompositeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompositeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

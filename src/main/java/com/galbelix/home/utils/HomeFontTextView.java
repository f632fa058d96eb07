/*
 * A font text view that can render its XML-given text as HTML: when the first attribute of the
 * HomeFontTextView styleable is true, the text present at inflation is parsed with HtmlCompat and
 * set back as spans. The one-argument constructor reads no attributes, so it never converts.
 */
package com.galbelix.home.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.gardenor.util.view.font.FontTextView;

public class HomeFontTextView extends FontTextView {

    protected boolean isTextHtml = false;

    public HomeFontTextView(Context context) {
        super(context);
    }

    public HomeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fetchFromAttrs(attrs);
    }

    public HomeFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fetchFromAttrs(attrs);
    }

    protected void fetchFromAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HomeFontTextView, 0, 0);
        isTextHtml = a.getBoolean(0, false);
        a.recycle();

        if (isTextHtml) {
            setText(HtmlCompat.fromHtml(getText().toString()));
        }
    }
}

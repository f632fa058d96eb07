/*
 * Subclass of FiveStarsNoteView that adds no behavior of its own; its three constructors pass the
 * context, attributes and default style to the parent unchanged, so it can be inflated from XML.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The five stars of the user's own rating, drawn as {@link FiveStarsNoteView}.
 */
public class FiveStarsView extends FiveStarsNoteView {

    public FiveStarsView(Context context) {
        super(context);
    }

    public FiveStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FiveStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

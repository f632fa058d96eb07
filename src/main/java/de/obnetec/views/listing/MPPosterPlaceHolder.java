/*
 * Shows a poster placeholder with a text label. It inflates either a small or a big layout, chosen
 * once from a styleable size attribute during init. setText then fills the label found in that
 * layout.
 */
package de.obnetec.views.listing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.gardenor.util.view.font.FontTextView;

public class MPPosterPlaceHolder extends CustomLayout {

    /**
     * These are compared against the integer size attribute, where only 1 selects the big layout.
     */
    private static final int SIZE_SMALL = 0;
    private static final int SIZE_BIG = 1;

    private FontTextView mPlaceHolderText;

    public MPPosterPlaceHolder(Context context) {
        super(context);
    }

    public MPPosterPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPPosterPlaceHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MPPosterPlaceHolder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        // The layout is inflated into this view before the label lookup, so that the lookup can
        // find the inflated text view.
        inflate(getContext(), getLayout(attrs), this);

        mPlaceHolderText = (FontTextView) findViewById(R.id.poster_place_holder_text);
    }

    @LayoutRes
    private int getLayout(AttributeSet attrs) {
        // Without attributes, as when the view is built in code, the small layout is used.
        int layout = R.layout.mp_poster_place_holder_small;

        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.MPPosterPlaceHolder);

            int size = arr.getInt(0, SIZE_SMALL);

            // For example, size 1 gives the big layout, while 0 or an unexpected 2 gives the small
            // one.
            layout = size == SIZE_BIG ? R.layout.mp_poster_place_holder_big : R.layout.mp_poster_place_holder_small;

            arr.recycle();
        }

        return layout;
    }

    public void setText(CharSequence text) {
        mPlaceHolderText.setText(text);
    }

}

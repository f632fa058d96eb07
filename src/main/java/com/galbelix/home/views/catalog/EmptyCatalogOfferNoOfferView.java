/*
 * Inflates a fixed panel layout and lets the caller replace its single message text with a string
 * resource through setText(int).
 */
package com.galbelix.home.views.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;

public class EmptyCatalogOfferNoOfferView extends CustomLayout {

    /**
     * Found once in init(); setText() depends on it.
     */
    private TextView mTxt;

    public EmptyCatalogOfferNoOfferView(Context context) {
        super(context);
    }

    public EmptyCatalogOfferNoOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCatalogOfferNoOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmptyCatalogOfferNoOfferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs) {
        inflate(R.layout.view_empty_catalog_offer_no_offer);
        mTxt = (TextView) findViewById(R.id.txt);
    }

    /**
     * resId must be a string resource; TextView.setText(int) resolves it and throws
     * Resources.NotFoundException for an unknown id.
     */
    public void setText(int resId) {
        mTxt.setText(resId);
    }
}

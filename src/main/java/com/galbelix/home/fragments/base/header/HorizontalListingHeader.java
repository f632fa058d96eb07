/*
 * Header view with a left icon, a title, an optional right-hand "more" text and an optional
 * subtitle. init inflates the layout, finds the child views, then fills them from styleable
 * attributes. The setters update them later. The more text and subtitle become visible only when
 * given non-empty text; none of the setters hides them again.
 */
package com.galbelix.home.fragments.base.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;

public class HorizontalListingHeader extends CustomLayout {

    protected TextView mTextViewMore;
    protected TextView mTextViewTitle;
    protected ImageView mImageViewLeftIcon;
    protected TextView mTextViewSubtitle;

    public HorizontalListingHeader(Context context) {
        super(context);
    }

    public HorizontalListingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalListingHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(AttributeSet attrs) {

        // Children must be found before the attributes are read, since the attribute values go
        // straight into them.
        inflate(R.layout.header_horizontal_listing_main_view);

        mImageViewLeftIcon = findViewById(R.id.listing_title_left_icon);
        mTextViewTitle = (TextView) findViewById(R.id.listing_title);
        mTextViewMore = (TextView) findViewById(R.id.listing_title_right_text);
        mTextViewSubtitle = (TextView) findViewById(R.id.listing_subtitle);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HorizontalListingHeader, 0, 0);

        int paddingSidePx = -1;
        try {
            // Indices are positions in the HorizontalListingHeader styleable: 0 is the title, 3
            // the more text, 1 the left icon, 2 the side padding.
            mTextViewTitle.setText(typedArray.getString(0));
            setTitleMore(typedArray.getString(3));
            mImageViewLeftIcon.setImageDrawable(typedArray.getDrawable(1));
            // -1 means the padding attribute is absent; the padding is applied after recycle,
            // using the saved local.
            paddingSidePx = typedArray.getDimensionPixelSize(2, -1);
        } finally {
            typedArray.recycle();
        }

        if (paddingSidePx != -1) {
            overridePaddingSide(paddingSidePx);
        }
    }

    public void overridePaddingSide(int paddingSidePx) {

        // The first child is the root of the inflated layout; only its left and right padding
        // change, and nothing happens if there is no child.
        View container = getChildAt(0);

        if (container != null) {
            container.setPadding(paddingSidePx, container.getPaddingTop(), paddingSidePx, container.getPaddingBottom());
        }
    }

    @Override
    protected int getLayoutParamsWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    public void setLeftTitleIcon(@DrawableRes int resId) {
        // Any id of 0 or below hides the icon instead of loading a resource.
        if (resId <= 0) {
            mImageViewLeftIcon.setVisibility(GONE);
        } else {
            mImageViewLeftIcon.setImageResource(resId);
            mImageViewLeftIcon.setVisibility(VISIBLE);
        }
    }

    public void setTitle(int stringRes) {
        mTextViewTitle.setText(stringRes);
    }

    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTextViewTitle.setTextColor(color);
    }

    public void setTitleMore(String title) {
        // Empty or null text leaves the current more text and its visibility as they are; use
        // hideTextViewMore to hide it.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTextViewMore.setVisibility(VISIBLE);
        mTextViewMore.setText(title);
    }

    public void setSubtitle(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            return;
        }
        mTextViewSubtitle.setText(subtitle);
        mTextViewSubtitle.setVisibility(View.VISIBLE);
    }

    public String getTitle() {
        return mTextViewTitle.getText().toString();
    }

    public String getTitleMore() {
        return mTextViewMore.getText().toString();
    }

    public void hideTextViewMore() {
        mTextViewMore.setVisibility(GONE);
    }

    public void showTextViewMore() {
        mTextViewMore.setVisibility(VISIBLE);
    }

    public void setOnHeaderClickListener(OnClickListener onClickListener) {
        // The listener is set on the whole header, not on the more text alone.
        setOnClickListener(onClickListener);
    }
}

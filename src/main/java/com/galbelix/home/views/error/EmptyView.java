/*
 * Shows a message inside a layout that init inflates into this view, and setData sets the given
 * string on its text view as parsed HTML, so markup such as bold tags is rendered rather than
 * shown literally.
 */
package com.galbelix.home.views.error;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.CustomLayout;

public class EmptyView extends CustomLayout {

    public EmptyView(Context context)
    {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr)
    {

        super(context, attrs, defStyleAttr);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        // Adds the inflated children directly to this view, which is what lets setData find the
        // text view by id.
        inflate(getContext(), R.layout.empty_view_layout, this);
    }

    public void setData(String text)
    {
        // The text view is looked up on each call, so setData must run after init; before that the
        // lookup returns null.
        TextView emptyViewText = (TextView) findViewById(R.id.empty_view_text);
        emptyViewText.setText(HtmlCompat.fromHtml(text));
    }

}

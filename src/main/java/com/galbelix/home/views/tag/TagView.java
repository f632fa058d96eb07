/*
 * Abstract view that lays out tag chips in wrapped horizontal rows. setData stores the list and
 * makes the view visible. The first onLayout that finds no recorded width then reads the tag
 * container's width and builds the rows. createLines fills rows greedily: it measures each new
 * cell plus the in-between margin against the width left on the current row, and starts a new row
 * when the cell does not fit. The view is its own tag click listener for every cell, and
 * subclasses supply the reaction.
 */
package com.galbelix.home.views.tag;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.screen.ScreenUtil;

import java.util.List;

abstract public class TagView extends CustomLayout implements CellTagView.OnTagClickedListener {

    protected List<Term> mTags;
    /**
     * Zero means the rows have not been built yet. After the first build it holds the container
     * width and stops further rebuilds.
     */
    private int mLayoutContainerWidth;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // If the container reports a width of 0, the field stays 0 and the rows are built again on
        // the next layout pass, adding a second set of rows.
        if (mLayoutContainerWidth == 0) {
            View mTagContainer = findViewById(R.id.tag_container);
            mLayoutContainerWidth = mTagContainer.getWidth();
            createLines(mTags);
        }
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        setVisibility(GONE);

        //MARK : INFLATE LAYOUT
        inflate(getContext(), R.layout.view_tags, this);
    }

    //region DataMapper

    protected void setData(List<Term> tags) {
        // A null or empty list leaves the view hidden and any earlier tags in place.
        if (IterUtil.isEmpty(tags)) return;
        mTags = tags;
        setVisibility(VISIBLE);
    }

    private void createLines(List<Term> tags) {
        //init tags data
        LinearLayout mTagContainer = (LinearLayout) findViewById(R.id.tag_container);
        LinearLayout currentLine = getNewLine();

        for (Term cellTag : tags) {

            CellTagView cell = new CellTagView(getContext());
            cell.setData(cellTag);
            cell.setOnTagClickedListener(this);

            //remaining width compared to expected
            int currentSpaceUsed = getViewWidth(currentLine);
            // For example, with a 600 px container and a row already using 500 px, 100 px remain.
            // A cell of 120 px plus a 16 px margin needs 136 px, so it goes on a new row.
            int remaining = mLayoutContainerWidth - currentSpaceUsed;

            //TAG + tag margin
            int newWidth = getViewWidth(cell) + getResources().getDimensionPixelSize(R.dimen.tag_margin_in_between);

            if (newWidth > remaining) {
                // The full row is added to the container only when it is closed, and the last row
                // is added after the loop.
                mTagContainer.addView(currentLine);
                currentLine = getNewLine();
            }
            // The right margin set here is the same tag_margin_in_between that was counted in
            // newWidth.
            setCellLayoutParams(cell);
            currentLine.addView(cell);
        }

        if (currentLine != null) mTagContainer.addView(currentLine);
    }

    private int getViewWidth(View pView) {
        Point screenSizes = ScreenUtil.getScreenSize(getContext());

        // Each view is measured against the screen size rather than the container, only to read
        // its natural width.
        pView.measure(screenSizes.x, screenSizes.y);
        return pView.getMeasuredWidth();
    }

    private void setCellLayoutParams(View pView) {
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.tag_margin_in_between), 0);
        pView.setLayoutParams(childParams);
    }

    private LinearLayout getNewLine() {
        //init new line
        LinearLayout newLine = new LinearLayout(getContext());
        newLine.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin is the vertical gap between rows, and it reuses the horizontal tag
        // spacing.
        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.tag_margin_in_between));
        newLine.setLayoutParams(params);
        return newLine;
    }

    //endregion
}

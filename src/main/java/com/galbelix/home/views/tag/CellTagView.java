/*
 * Single tag chip: it stays hidden until setData gives it a term, then shows the capitalized term
 * value. The cell is its own click listener and passes the stored term to the registered
 * OnTagClickedListener.
 */
package com.galbelix.home.views.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.util.string.StringUtil;

public class CellTagView extends CustomLayout implements View.OnClickListener
{
    private Term mTag;
    private OnTagClickedListener mOnTagClickedListener;

    public CellTagView(Context context) {
        super(context);
    }

    public CellTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        // The cell starts hidden, so a cell that never receives a non-null tag never appears.
        setVisibility(GONE);
        // INFLATE LAYOUT
        inflate(getContext(), R.layout.cell_tag, this);
        setOnClickListener(this);
    }

    //region Data mapper

    public void setData(Term tag) {
        // A null tag is ignored, so the cell keeps its previous tag, text and visibility.
        if (tag == null) return;

        mTag = tag;
        ((TextView)findViewById(R.id.tag_name)).setText(StringUtil.capitalize(tag.getValue()));
        setVisibility(VISIBLE);
    }

    //endregion

    //region Events listeners

    public void setOnTagClickedListener(OnTagClickedListener mOnTagClickedListener) {
        this.mOnTagClickedListener = mOnTagClickedListener;
    }

    @Override
    public void onClick(View view) {
        // mTag is null if setData never received a tag. With no listener set, clicks are dropped.
        if (mOnTagClickedListener != null) mOnTagClickedListener.onTagClickedListener(mTag);
    }

    public interface OnTagClickedListener {
        void onTagClickedListener(Term tag);
    }

    //endregion
}

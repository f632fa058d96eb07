/*
 * A layout that gives itself a fixed view id and a starting height taken from a dimension
 * resource. Callers can change the height later through setHeight, which edits the current
 * FrameLayout layout parameters or creates them if there are none.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.galbelix.home.R;

public class FragmentContainer extends CustomLayout {


    public FragmentContainer(Context context) {
        super(context);
    }

    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FragmentContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(@Nullable AttributeSet attributeSet) {
        // The fixed id lets fragment transactions target this container by id, so two containers
        // in one hierarchy would carry the same id.
        setId(R.id.fragment_container);
        // getDimensionPixelOffset truncates the dimension to whole pixels before it is applied.
        setHeight(getResources().getDimensionPixelOffset(R.dimen.common_horizontal_recycler_header_height));
    }

    public void setHeight(float height) {
        // The float is truncated toward zero, so 120.9f becomes a height of 120.
        setHeight((int)height);
    }

    /**
     * Without existing params, new match-parent params are created and only the height is
     * replaced, so the width stays MATCH_PARENT. Existing params are cast to
     * FrameLayout.LayoutParams, so this needs a parent whose params are of that type.
     */
    public void setHeight(int height) {
        FrameLayout.LayoutParams paramsFragment;
        if (getLayoutParams() == null) {
            paramsFragment = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            paramsFragment = (FrameLayout.LayoutParams) getLayoutParams();
        }
        paramsFragment.height = height;
        setLayoutParams(paramsFragment);
    }

}

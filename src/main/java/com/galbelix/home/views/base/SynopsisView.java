/*
 * An abstract view that shows a production's synopsis text under a header and becomes clickable
 * only when a full synopsis exists. init hides the view and inflates the subclass layout. setData
 * stores the production and fragment manager, fills synopsis_text and toggles the header's "more"
 * control. Clicks on the header and on the core view go to this view's onClick, which subclasses
 * implement.
 */
package com.galbelix.home.views.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.homesdk.model.object.Production;

public abstract class SynopsisView extends CustomLayout implements View.OnClickListener {

    protected TextView synopsisText;
    protected Production mProduction;
    protected FragmentManager mFragmentManager;

    public SynopsisView(Context context) {
        super(context);
    }

    public SynopsisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynopsisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SynopsisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attributeSet) {
        // setData here never changes visibility, so the view stays GONE unless something else
        // shows it.
        setVisibility(GONE);
        inflate(getContext(), getLayout(), this);
    }

    @LayoutRes
    protected abstract int getLayout();

    /**
     * The production must be non-null, and the layout must contain synopsis_text, synopsis_header
     * and synopsis_core, since each is used without a null check.
     */
    public void setData(Production production, FragmentManager fragmentManager) {
        mProduction = production;
        mFragmentManager = fragmentManager;

        synopsisText = findViewById(R.id.synopsis_text);
        // The shown text comes from getSynopsisShortOrLong, but the check below uses getSynopsis,
        // so a production without one gets text but no "more" control.
        synopsisText.setText(mProduction.getSynopsisShortOrLong());

        HorizontalListingHeader horizontalListingHeader = findViewById(R.id.synopsis_header);

        View synopsisCore = findViewById(R.id.synopsis_core);
        if (TextUtils.isEmpty(mProduction.getSynopsis())) {
            // Click listeners set by an earlier call are not removed in this branch.
            horizontalListingHeader.hideTextViewMore();
        }
        else {
            horizontalListingHeader.showTextViewMore();
            horizontalListingHeader.setOnClickListener(this);
            synopsisCore.setOnClickListener(this);
        }
    }
}

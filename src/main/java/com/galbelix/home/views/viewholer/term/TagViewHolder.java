/*
 * Shows a Term's value as a tappable tag. A tap opens the productions ordered by that term and
 * logs the value under Item_User_Actions.
 */
package com.galbelix.home.views.viewholer.term;

import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.activities.media.FromId;
import com.galbelix.home.activities.media.OrderedProductionByTermActivity;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.Term;
import com.gardenor.analytics.TagManager;

/**
 * ViewHolder for {@link Term} item
 */

public class TagViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int layoutId = R.layout.cell_term_tag;

    protected Term mTerm;

    public TagViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Term term) {
        // Kept for onClick. The listener is attached only in bind, so a click always comes after
        // mTerm is set.
        mTerm = term;
        ((TextView) itemView.findViewById(R.id.cell_term_title)).setText(mTerm.getValue());
        // The holder itself is the listener, so each bind reuses one object rather than allocating
        // a new one.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        OrderedProductionByTermActivity.openMe(getContext(), mTerm, FromId.TAG);
        TagManager.loca().event("Item_User_Actions")
                .attribute("Associated_tags", mTerm.getValue()).tag();
    }
}

/*
 * Keeps the container behaviour of MainBAMView but changes one thing: when the fetched opinion is
 * a rating, the wishlist button becomes INVISIBLE, so it keeps its layout space, instead of GONE.
 */
package com.galbelix.home.views.bam;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.model.object.Production;

public class BAMView extends MainBAMView {

    public BAMView(Context context) {
        super(context);
    }

    public BAMView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BAMView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BAMView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Adds nothing to the parent; the call still needs init to have filled both button fields.
     */
    public void update(Production production) {
        super.update(production);
    }

    protected void onOpinionIsRating() {
        mProductionWishlistButton.setVisibility(INVISIBLE);
    }
}

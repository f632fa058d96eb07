/*
 * Press-review variant of the production review listing. It only tells the base which request to
 * issue and which model class the items are; cell creation and binding come from
 * MPVerticalProductionReviewListingView.
 */
package de.obnetec.home.fragments.vertical.review;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.model.object.PressReview;
import com.galbelix.homesdk.model.object.Production;

public class MPVerticalProductionPressReviewListingView extends MPVerticalProductionReviewListingView {
    public MPVerticalProductionPressReviewListingView(Context context, Production production, String productionLabel) {
        super(context, production, productionLabel);
    }

    public MPVerticalProductionPressReviewListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalProductionPressReviewListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.PRESS_REVIEW;
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return PressReview.class;
    }
}

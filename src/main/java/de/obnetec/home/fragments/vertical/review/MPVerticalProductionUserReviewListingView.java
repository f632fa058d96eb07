/*
 * User-review variant of the production review listing. It only names the USER_REVIEW request and
 * the UserReview item class, and the shared base creates and binds the critic cells.
 */
package de.obnetec.home.fragments.vertical.review;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.UserReview;

public class MPVerticalProductionUserReviewListingView extends MPVerticalProductionReviewListingView {
    public MPVerticalProductionUserReviewListingView(Context context, Production production, String productionLabel) {
        super(context, production, productionLabel);
    }

    public MPVerticalProductionUserReviewListingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MPVerticalProductionUserReviewListingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return UserReview.class;
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.USER_REVIEW;
    }
}

/*
 * Movie version of the user-critic section. All behaviour comes from
 * ProductionSectionUserCriticView; this subclass only supplies the movie layout and the string
 * resource for the no-review case.
 */
package com.galbelix.home.views.movie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.views.critic.ProductionSectionUserCriticView;

public class MovieSectionUserCriticView  extends ProductionSectionUserCriticView {
    public MovieSectionUserCriticView(Context context) {
        super(context);
    }

    public MovieSectionUserCriticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getNoReviewString() {
        // Returns a string resource id, not the text itself.
        return R.string.no_X_review_for_movie;
    }

    @Override
    protected int getLayoutId() {
        // Layout resource id that the base class inflates for this section.
        return R.layout.view_movie_user_critic;
    }
}

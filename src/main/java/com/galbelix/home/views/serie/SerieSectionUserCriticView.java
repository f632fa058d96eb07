/*
 * A user-critic section for series. It keeps every behaviour of ProductionSectionUserCriticView
 * and only supplies, through two overridden hooks, the series layout and the series string
 * resource for the case without reviews.
 */
package com.galbelix.home.views.serie;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.R;
import com.galbelix.home.views.critic.ProductionSectionUserCriticView;

public class SerieSectionUserCriticView extends ProductionSectionUserCriticView {
    public SerieSectionUserCriticView(Context context) {
        super(context);
    }

    public SerieSectionUserCriticView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SerieSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SerieSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getNoReviewString() {
        // The string resource id the parent class asks for through this hook.
        return R.string.no_X_review_for_serie;
    }

    @Override
    protected int getLayoutId() {
        // The layout resource the parent class inflates through this hook.
        return R.layout.view_serie_user_critic;
    }
}

/*
 * Shared base for a production's user review section, with one positive and one negative review
 * slot. Subclasses supply the layout and a format string used when a side has no reviews. setData
 * treats each side on its own: a side with helpful reviews fills its critic view and shows its
 * title, while an empty side hides its title and, if the layout has one, shows an empty view
 * naming that side. The section starts GONE and becomes visible once either side has reviews.
 */
package com.galbelix.home.views.critic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.error.EmptyView;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.gardenor.util.collection.IterUtil;

public abstract class MainProductionSectionUserCriticView extends CustomLayout {
	protected ProductionCriticView mPositiveCriticView;
	protected ProductionCriticView mNegativeCriticView;

	/**
	 * The layout must contain the positive_user_critic and negative_user_critic views and both
	 * section title ids. setData looks the titles up and uses them without a null check.
	 */
	protected abstract int getLayoutId();
	/**
	 * A string resource with one format argument, which receives the localized "positive" or
	 * "negative" word.
	 */
	protected abstract int getNoReviewString();

	public MainProductionSectionUserCriticView(Context context) {
		super(context);
	}

	public MainProductionSectionUserCriticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainProductionSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MainProductionSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override protected void init(@Nullable AttributeSet attrs) {
		// Kept hidden until setData finds at least one side with reviews.
		setVisibility(GONE);
		inflate(getContext(), getLayoutId(), this);
		mPositiveCriticView = (ProductionCriticView) findViewById(R.id.positive_user_critic);
		mNegativeCriticView = (ProductionCriticView) findViewById(R.id.negative_user_critic);
	}

	public void setData(Production production, FragmentManager fragmentManager) {
		// Empty views are optional in subclass layouts, so they are looked up on each call and
		// null-checked wherever they are used.
		EmptyView emptyViewPositive = (EmptyView) findViewById(R.id.empty_view_positive_critic);
		EmptyView emptyViewNegative = (EmptyView) findViewById(R.id.empty_view_negative_critic);

		if(!IterUtil.isEmpty(production.getHelpfulPositiveUserReview())) {
			mPositiveCriticView.setData(production, UserCriticKind.POSITIVE, fragmentManager);
			// Nothing in this class sets the section back to GONE after this. A later call with no
			// reviews on either side leaves it visible.
			setVisibility(VISIBLE);
			findViewById(R.id.section_user_critic_positive_title).setVisibility(VISIBLE);
			if(emptyViewPositive != null) emptyViewPositive.setVisibility(GONE);
		} else {
			findViewById(R.id.section_user_critic_positive_title).setVisibility(GONE);
			if(emptyViewPositive != null) {
				// For example, the no-review format receives the localized "positive" string as
				// its single argument.
				emptyViewPositive.setData(getResources().getString(getNoReviewString(), getResources().getString(R.string.positive)));
				emptyViewPositive.setVisibility(VISIBLE);
			}
		}
		// The negative side repeats the same logic on its own, so one side can show reviews while
		// the other shows its empty view.
		if(!IterUtil.isEmpty(production.getHelpfulNegativeUserReview())) {
			mNegativeCriticView.setData(production, UserCriticKind.NEGATIVE, fragmentManager);
			setVisibility(VISIBLE);
			if(emptyViewNegative != null) emptyViewNegative.setVisibility(GONE);
			findViewById(R.id.section_user_critic_negative_title).setVisibility(VISIBLE);
		} else {
			findViewById(R.id.section_user_critic_negative_title).setVisibility(GONE);
			if(emptyViewNegative != null) {
				emptyViewNegative.setData(getResources().getString(getNoReviewString(), getResources().getString(R.string.negative)));
				emptyViewNegative.setVisibility(VISIBLE);
			}
		}
	}
}

/*
 * A user review section that loads its reviews from the API instead of reading them from the
 * production. setData asks ObservableCache for page 1 of public user reviews on the production's
 * subject, in ratingdesc order. On success, the first review goes into the positive slot and the
 * second into the negative slot. Both section titles are hidden in init, since the slots are
 * filled by list position and not by review kind.
 */
package com.galbelix.home.views.critic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.model.constant.Subjects;
import com.galbelix.homesdk.model.container.ApiResultUserReviewList;
import com.galbelix.homesdk.model.container.FeedUserReviewList;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.UserReview;

import java.util.List;

public abstract class ProductionSectionUserCriticView extends MainProductionSectionUserCriticView {
	public ProductionSectionUserCriticView(Context context) {
		super(context);
	}

	public ProductionSectionUserCriticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductionSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ProductionSectionUserCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override protected void init(@Nullable AttributeSet attrs) {
		super.init(attrs);
		// The base class layout must provide both title ids; the base init has already inflated
		// it.
		findViewById(R.id.section_user_critic_positive_title).setVisibility(GONE);
		findViewById(R.id.section_user_critic_negative_title).setVisibility(GONE);
	}

	/**
	 * Replaces the base logic entirely, and the view changes only when the request succeeds.
	 */
	@Override public void setData(Production production, FragmentManager fragmentManager) {
		GalbelixApiRequestParams galbelixApiRequestParams = new GalbelixApiRequestParams();
		galbelixApiRequestParams.order = "ratingdesc";
		galbelixApiRequestParams.filter = "public";
		galbelixApiRequestParams.subject = Subjects.get(production);
		// Only the first page is requested, and at most its first two reviews are shown.
		galbelixApiRequestParams.page = 1;

		ObservableCache
				.get()
				.getUserReviewList(galbelixApiRequestParams)
				.subscribe(new SmartBaseSubscriber<ApiResultUserReviewList>(this) {
					@Override public void success(ApiResultUserReviewList result) {
						// The feed is cast to FeedUserReviewList to reach its review list.
						ProductionSectionUserCriticView.this.onPageLoaded(((FeedUserReviewList) result.getFeed()).getReviews());
					}
				});
	}

	private void onPageLoaded(List<UserReview> userReviews) {
		// A missing list hides the whole section.
		if(userReviews == null) {
			setVisibility(GONE);
			return;
		}

		// An empty list still shows the section, while both slots stay hidden. For example, one
		// review fills only the positive slot, and the negative cell stays GONE from its own init.
		setVisibility(VISIBLE);
		if(userReviews.size() > 0) mPositiveCriticView.setData(userReviews.get(0));
		if(userReviews.size() > 1) mNegativeCriticView.setData(userReviews.get(1));
	}
}

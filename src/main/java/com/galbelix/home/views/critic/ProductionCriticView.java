/*
 * A generic cell that shows one review, either a user review or a press review, and hands clicks
 * to a subclass. Both kinds are copied into the private Review shape, so one setData(Review) fills
 * the avatar, name, stars, body and elapsed date. The three-argument setData also stores the
 * production, the review kind and the fragment manager, which subclasses read in
 * onCriticViewClicked. The cell stays GONE until a non-null review is bound.
 */
package com.galbelix.home.views.critic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.glide.GlideLoader;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.base.FiveStarsNoteView;
import com.galbelix.homesdk.model.object.PressReview;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.UserReview;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.bumptech.glide.Glide;

import java.util.Date;

public abstract class ProductionCriticView<T extends Production> extends CustomLayout implements View.OnClickListener {
	/**
	 * These three fields are set only by the three-argument setData. The single-review overloads
	 * leave them unchanged.
	 */
	protected T mProduction;
	protected UserCriticKind mUserCriticKind;
	protected FragmentManager mFragmentManager;

	public ProductionCriticView(Context context) {
		super(context);
	}

	public ProductionCriticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductionCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ProductionCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override protected void init(@Nullable AttributeSet attrs) {
		setVisibility(GONE); // hidden until data is set
		inflate(getContext(), R.layout.cell_movie_user_critic, this);
	}

	public void setData(T production, UserCriticKind userCriticKind, FragmentManager fragmentManager) {
		mProduction = production;
		mUserCriticKind = userCriticKind;
		mFragmentManager = fragmentManager;
		// Takes the production's review of the requested kind. A null review leaves the cell
		// hidden, because the overload below returns early.
		UserReview userReview = production.getUserReview(mUserCriticKind);
		setData(userReview);
	}

	public void setData(UserReview userReview) {
		// Returning early keeps the cell GONE if it was never filled.
		if(userReview == null) return;
		setData(new Review(userReview));
	}

	public void setData(PressReview pressReview) {
		if(pressReview == null) return;
		setData(new Review(pressReview));
	}

	protected void setData(Review review) {
		ImageView imageView = ((ImageView) findViewById(R.id.cell_user_critic_img));
		// Cancels any earlier Glide request on this ImageView, so an older avatar load cannot
		// finish after the new one starts.
		Glide.clear(imageView);
		GlideLoader.loadAsBitmap(getContext(), review.avatarUrl).into(imageView);
		// An empty or missing writer name leaves the text the view already had.
		if(!TextUtils.isEmpty(review.writerName)) ((TextView) findViewById(R.id.cell_user_critic_pseudo)).setText(review.writerName);

		// Protected so that subclasses can change how the rating is drawn.
		setNote(review.rating);
		((TextView) findViewById(R.id.cell_user_critic_text)).setText(review.body);
		// The date is shown as elapsed time since creation and is skipped when there is no date.
		if(review.creationDate != null) {
			((TextView) findViewById(R.id.cell_user_critic_date)).setText(DateTimeUtils.getElapsedTimeSinceStr(getContext(), review.creationDate));
		}
		setVisibility(VISIBLE);
		// The click handler is attached only once a review is bound, and each click is passed on
		// to onCriticViewClicked with the stored production.
		setOnClickListener(this);
	}

	@Override public void onClick(View v) { onCriticViewClicked(mProduction); }

	protected void setNote(double note) {
		((FiveStarsNoteView) findViewById(R.id.cell_user_critic_note)).setNote(note);
	}

	protected abstract void onCriticViewClicked(T production);

	/**
	 * Common view model for both review sources. A null source leaves every field at its default:
	 * null for objects, 0 for rating.
	 */
	private class Review {
		public String avatarUrl;
		public String writerName;
		public double rating;
		public String body;
		public Date creationDate;

		Review(UserReview userReview) {
			if(userReview == null) return;
			this.avatarUrl = userReview.getWriterAvatarUrl();
			// A missing writer gives a null name, which the name check in setData(Review) then
			// skips.
			this.writerName = userReview.getWriter() != null ? userReview.getWriter().getName() : null;
			this.rating = userReview.getRating();
			this.body = userReview.getBody();
			this.creationDate = userReview.getCreationDate();
		}

		public Review(PressReview pressReview) {
			if(pressReview == null) return;
			// For press reviews, the avatar comes from the news source rather than from a person.
			this.avatarUrl = pressReview.getNewsSource().getAvatar();
			this.writerName = pressReview.getAuthor();
			this.rating = pressReview.getRating();
			this.body = pressReview.getBody();
			this.creationDate = pressReview.getCreationDate();
		}
	}
}

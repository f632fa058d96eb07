/*
 * A press review cell that stays hidden until setData fills it. setData fills in the news source
 * name, the author line, a five-star rating and the review body rendered from HTML. When asked
 * for, and when the review has a non-empty URL, it also shows a "full review" label and makes the
 * whole cell open that URL in a browser. Without a link it removes the click handler and
 * clickability.
 */
package com.galbelix.home.views.critic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.utils.IntentUtils;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.home.views.base.FiveStarsNoteView;
import com.galbelix.homesdk.model.object.PressReview;

public class PressReviewView extends CustomLayout {
	public PressReviewView(Context context) {
		super(context);
	}

	public PressReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PressReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PressReviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override protected void init(@Nullable AttributeSet attrs) {
		setVisibility(GONE); // hidden until data is set
		inflate(getContext(), R.layout.cell_press_critic, this);
	}

	/**
	 * Defaults to no full-review link.
	 */
	public void setData(PressReview pressReview) {
		setData(pressReview, false);
	}

	public void setData(final PressReview pressReview, boolean displayFullReviewLink) {
		// The source name and the author line are only written when present. The author line is
		// made visible only here.
		if(pressReview.getNewsSource() != null) ((TextView) findViewById(R.id.cell_press_critic_diary)).setText(pressReview.getNewsSource().getName());
		if(pressReview.getAuthor() != null) {
			TextView journalist = ((TextView) findViewById(R.id.cell_press_critic_journalist));
			journalist.setText(getResources().getString(R.string.by_x, pressReview.getAuthor()));
			journalist.setVisibility(VISIBLE);
		}

		((FiveStarsNoteView) findViewById(R.id.cell_press_critic_note)).setNote(pressReview.getRating());

		TextView review = ((TextView) findViewById(R.id.cell_press_critic_text));
		// A null or empty body clears the text instead of keeping the previous content or parsing
		// nothing as HTML.
		if(TextUtils.isEmpty(pressReview.getBody())) review.setText("");
		else review.setText(HtmlCompat.fromHtml(pressReview.getBody()));

		TextView viewReview = ((TextView) findViewById(R.id.cell_press_outer_link));
		// All three are required: the caller's flag, a URL object, and a non-empty href.
		if(displayFullReviewLink && pressReview.getReviewUrl() != null && !TextUtils.isEmpty(pressReview.getReviewUrl().getHref())) {
			// The label names the news source when it has a non-empty name; otherwise the generic
			// full_review string is used.
			if(pressReview.getNewsSource() != null && !TextUtils.isEmpty(pressReview.getNewsSource().getName())) viewReview.setText(getResources().getString(R.string.full_review_on_X, pressReview.getNewsSource().getName()));
			else viewReview.setText(getResources().getString(R.string.full_review));
			// The listener sits on the whole cell, not on the link text, and reads the href from
			// the captured final review when clicked.
			setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					IntentUtils.openInBrowser(v.getContext(), pressReview.getReviewUrl().getHref());
				}
			});
			viewReview.setVisibility(VISIBLE);
			setClickable(true);
		} else {
			viewReview.setVisibility(GONE);
			setOnClickListener(null);
			// This must come after setOnClickListener(null), because View.setOnClickListener marks
			// the view clickable even when given a null listener.
			setClickable(false);
		}

		setVisibility(VISIBLE);
	}

	/**
	 * The cell always fills its parent's width.
	 */
	@Override protected int getLayoutParamsWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}

/*
 * A small badge that summarises a user's collection opinion of a production. It stays GONE until
 * setData runs. setData then shows either the wishlist icon, for WANT_TO_SEE, or a rating out of 5
 * built from the opinion's note. The child views are found once in init, and setData and setIcon
 * both rely on them.
 */
package com.galbelix.home.views.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.NumberFormatter;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;

public class CollectionMacaron extends CustomLayout {
	protected ImageView mWishlistView;
	protected ViewGroup mRatingView;
	protected TextView mRatingText;

	public CollectionMacaron(Context context) {
		super(context);
	}

	public CollectionMacaron(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CollectionMacaron(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CollectionMacaron(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Only changes the wishlist image; it becomes visible only when setData takes the WANT_TO_SEE
	 * branch.
	 */
	public void setIcon(int iconId) {
		mWishlistView.setImageResource(iconId);
	}

	@Override protected void init(@Nullable AttributeSet attrs) {
		// Hidden until setData has chosen which of the two children to show.
		setVisibility(GONE);
		inflate(getContext(), R.layout.collection_macaron, this);
		mWishlistView = ((ImageView) findViewById(R.id.macaron_wishlist));
		mRatingView = (ViewGroup) findViewById(R.id.macaron_rating);
		mRatingText = (TextView) findViewById(R.id.macaron_rating_text);
	}

	public void setData(CollectionProduction production) {
		OpinionValue opinionValue = production.getCollectionProductionType();
		// The wishlist and rating children are mutually exclusive: exactly one of them is made
		// visible per call.
		if(OpinionValue.WANT_TO_SEE.equals(opinionValue)) {
			mWishlistView.setVisibility(VISIBLE);
			mRatingView.setVisibility(GONE);
		} else {
			mWishlistView.setVisibility(GONE);
			mRatingView.setVisibility(VISIBLE);
			// The note is turned into a double, formatted by NumberFormatter, and inserted as the
			// argument of the X_over_5 string.
			mRatingText.setText(getResources().getString(R.string.X_over_5, NumberFormatter.formatWithMax1decimal(opinionValue.getNote().doubleValue())));
		}
		// The badge appears only after one branch has configured its children.
		setVisibility(VISIBLE);
	}
}

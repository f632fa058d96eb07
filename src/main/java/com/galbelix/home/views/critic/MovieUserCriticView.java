/*
 * The movie review cell opens the full user reviews for the movie that setData bound, filtered by
 * the review kind. On tablets, per DeviceConfig, this opens a dialog fragment; on other devices it
 * opens an activity.
 */
package com.galbelix.home.views.critic;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.activities.detail.MovieUserCriticActivity;
import com.galbelix.home.fragments.dialog.usercritics.UserCriticsMovieDialogFragment;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Movie;

public class MovieUserCriticView extends ProductionCriticView<Movie> {
	public MovieUserCriticView(Context context) {
		super(context);
	}

	public MovieUserCriticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MovieUserCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MovieUserCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onCriticViewClicked(Movie production) {
		// mUserCriticKind and mFragmentManager come from the three-argument setData, which is the
		// one that also stores the production passed here.
		if (DeviceConfig.isTablet()) {
			UserCriticsMovieDialogFragment.getInstance(production, mUserCriticKind).show(mFragmentManager, "");
		} else {
			MovieUserCriticActivity.openMe(getContext(), production, mUserCriticKind);
		}
	}
}

/*
 * The series review cell opens the full user reviews for the series that setData bound, filtered
 * by the review kind. On tablets, per DeviceConfig, this opens a dialog fragment; on other devices
 * it opens an activity.
 */
package com.galbelix.home.views.critic;

import android.content.Context;
import android.util.AttributeSet;

import com.galbelix.home.activities.detail.SerieUserCriticActivity;
import com.galbelix.home.fragments.dialog.usercritics.UserCriticsSerieDialogFragment;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.Serie;

public class SerieUserCriticView extends ProductionCriticView<Serie> {
	public SerieUserCriticView(Context context) {
		super(context);
	}

	public SerieUserCriticView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SerieUserCriticView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SerieUserCriticView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onCriticViewClicked(Serie production) {
		// mUserCriticKind and mFragmentManager come from the three-argument setData, which is the
		// one that also stores the series passed here.
		if (DeviceConfig.isTablet()) {
			UserCriticsSerieDialogFragment.getInstance(production, mUserCriticKind).show(mFragmentManager, "");
		} else {
			SerieUserCriticActivity.openMe(getContext(), production, mUserCriticKind);
		}
	}
}

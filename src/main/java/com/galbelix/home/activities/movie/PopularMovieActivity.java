/*
 * Shows the vertical listing of the best movies under a fixed title, with no launch extras. It
 * reports the screen and a see-more action to analytics.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.movie.VerticalPopularMovieListingFragment;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class PopularMovieActivity extends BaseToolbarActivity {

	public static void openMe(final Context pContext) {
		pContext.startActivity(new Intent(pContext, PopularMovieActivity.class));
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		activateHomeAsUp();
	}

	@Override
	protected void tagScreen() {
		// Same three analytics calls as the latest-movies screen, keyed to popular movies.
		TagManager.ga().screen("Selection_Popular_Movies").tag();
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "popular_movies").tag();
		HelperLoca.tagSimpleList("selection_popular_movies");
	}

	@Override
	public Fragment getContentFragment() {
		// Carries no arguments; the fragment decides what to load.
		return VerticalPopularMovieListingFragment.getInstance();
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getString(R.string.best_movies);
		easyToolbarParams.isCollapsing = true;
		return easyToolbarParams;
	}
}

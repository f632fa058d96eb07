/*
 * Shows the vertical listing of the latest movies under a fixed toolbar title. It reports the
 * screen to analytics and registers itself as a favorite-able list of the VOD_LAST filter for
 * movies. No extras are read, so the only launch is the plain openMe intent.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.listing.movie.VerticalLatestMovieListingFragment;
import com.galbelix.home.model.FavoriteListParams;
import com.galbelix.home.model.FavoriteListType;
import com.galbelix.homesdk.model.constant.ProductionListFiltersType;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public class LatestMovieActivity extends BaseToolbarActivity {

	public static void openMe(final Context pContext) {
		pContext.startActivity(new Intent(pContext, LatestMovieActivity.class));
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		activateHomeAsUp();
	}

	@Override
	protected void tagScreen() {
		// Sends a screen view, a see-more user action and a simple-list tag, all keyed to the
		// latest-movies selection.
		TagManager.ga().screen("Selection_Last_Movies").tag();
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", "last_movies").tag();
		HelperLoca.tagSimpleList("selection_last_movies");
	}

	@Override
	public Fragment getContentFragment() {
		// Carries no arguments; the fragment decides what to load.
		return VerticalLatestMovieListingFragment.getInstance();
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getString(R.string.latest_movies_availables);
		easyToolbarParams.isCollapsing = true;
		return easyToolbarParams;
	}

	@Override
	public FavoriteListParams createActivityParams() {
		final FavoriteListParams reliableListParams = super.createActivityParams();
		// These two settings identify which list gets saved when the screen is made a favorite.
		reliableListParams.activityParams.setProductionListFiltersType(ProductionListFiltersType.VOD_LAST);
		reliableListParams.activityParams.setFavoriteListType(FavoriteListType.MOVIES);
		return reliableListParams;
	}

	@Override
	public boolean canBeFavorite() {
		return true;
	}
}

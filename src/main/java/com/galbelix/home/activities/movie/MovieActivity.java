/*
 * Opens a movie page, hosting MovieFragment in a plain container layout. A launch carries either
 * the full Movie or just its code, and MovieActivityParams keeps whichever came. After the page is
 * shown, the movie is requested by code so that analytics and the crash log receive its details. A
 * Movie launch from a view uses a shared-element poster transition.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseActivity;
import com.galbelix.home.analytics.fb.FBACHomeHelper;
import com.galbelix.home.analytics.ga.CustomDimGABuilder;
import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.utils.ViewUtil;
import com.galbelix.home.utils.animation.TransitionCollection;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.crashlytics.android.Crashlytics;
import com.gardenor.analytics.TagManager;
import com.gardenor.core.transition.helpers.EasyTransitionHelper;
import com.gardenor.util.context.ContextUtil;

public class MovieActivity extends BaseActivity {

	protected MovieActivityParams mMovieActivityParams;

	/**
	 * Code-only launch: the fragment receives just the code.
	 */
	public static void openMe(final Context pContext, final String pMovieCode) {
		final Intent intent = new Intent(pContext, MovieActivity.class);
		new BundleManager()
			.attachMovieCode(pMovieCode)
			.into(intent);

		pContext.startActivity(intent);
	}

	public static void openMe(final Context pContext, final Movie pMovie, final View pTransitionView) {
		final Intent intent = new Intent(pContext, MovieActivity.class);
		new BundleManager()
			.attachMovie(pMovie)
			.into(intent);

		final AppCompatActivity activity = ContextUtil.scanForActivity(pContext);

		// The poster transition needs both a host activity and a source view. Otherwise the intent
		// starts with no transition.
		if (activity != null && pTransitionView != null) {
			EasyTransitionHelper.getBuilder(activity)
				.registerTransition(pTransitionView, TransitionCollection.POSTER)
				.startActivity(activity, intent);
		} else {
			pContext.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// Built before super.onCreate so tagScreen, if the base class calls it during creation,
		// can read the code.
		mMovieActivityParams = MovieActivityParams.from(new BundleManager().from(this));

		super.onCreate(pSavedInstanceState);

		// The status bar is made transparent before the content is laid out.
		ViewUtil.setStatusBarTransparent(this);

		setContentView(R.layout.fragment_container);
		replaceFragment(R.id.fragment_container, MovieFragment.getInstance(mMovieActivityParams));
	}

	@Override
	protected void tagScreen() {
		// Fetches the movie by code even when a Movie object was passed, so analytics use the feed
		// version. On error nothing is tagged.
		MovieFragment.requestMovie(mMovieActivityParams.getCode(), new BaseSubscriber<FeedMovie>() {
			@Override
			public void error(final Throwable pThrowable) {
				// nothing
			}

			@Override
			public void next(final FeedMovie pFeedMovie) {
				TagManager.ga().screen("Movie_Page")
					.customDimens(new CustomDimGABuilder().buildMovie(pFeedMovie.getMovie()).build())
					.tag();

				TagManager.loca().tagScreen("Movie_Summary");
				HelperLoca.tagMediaPage(HelperLoca.getValue(pFeedMovie.getMovie()));

				// Attaches the code and title of the movie being viewed to crash reports.
				Crashlytics.setString("Movie", pFeedMovie.getMovie().getCode() + " : " + pFeedMovie.getMovie().getTitle());

				FBACHomeHelper.tagViewedContent(MovieActivity.this, pFeedMovie.getProduction());
			}
		});
	}
}

/*
 * Hosts the shake movie fragment and shows a fresh instance whenever the activity starts or
 * receives a new intent.
 */
package com.galbelix.home.activities.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbelix.home.R;
import com.galbelix.home.activities.base.BaseActivity;
import com.galbelix.home.fragments.shake.ShakeMovieFragment;

public class ShakeMovieActivity extends BaseActivity {

	public static void openMe(final Context pContext) {
		pContext.startActivity(new Intent(pContext, ShakeMovieActivity.class));
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.fragment_container);
		setFragment();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// Updates getIntent so code reading the intent sees the latest launch.
		setIntent(intent);
		setFragment();
	}

	protected void setFragment() {
		// Replace swaps in a new fragment with the shake animation. commitAllowingStateLoss lets
		// the transaction run even after state is saved, though it is then not restored.
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.shake_animation, android.R.anim.fade_out)
				.replace(R.id.fragment_container, ShakeMovieFragment.getInstance())
				.commitAllowingStateLoss();
	}
}

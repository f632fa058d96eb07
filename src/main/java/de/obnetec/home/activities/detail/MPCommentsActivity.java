/*
 * Shows the comment list of one production under a toolbar titled from a string resource. It can
 * be opened in two ways: with a full Production object, or with only a production code and type.
 * onCreate extracts all three values, and only those the opener attached will be set.
 * getContentFragment picks the fragment factory that matches what was passed.
 */
package de.obnetec.home.activities.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

import de.obnetec.home.R;
import de.obnetec.home.fragments.detail.MPCommentsFragment;

public class MPCommentsActivity extends BaseToolbarActivity {

	/**
	 * Set only when opened through the Production overload; otherwise left as extracted.
	 */
	private Production mProduction;
	private String mProductionCode;
	private ProductionType mProductionType;

	/**
	 * The caller already holds the production, so it is passed whole and the fragment needs no
	 * lookup by code.
	 */
	public static void openMe(Context context, @NonNull final Production production) {
		final Intent intent = new Intent(context, MPCommentsActivity.class);
		new BundleManager().attachProduction(production).into(intent);
		context.startActivity(intent);
	}

	/**
	 * Passes only the identifying code and type, for callers that have no Production object.
	 */
	public static void openMe(Context context, @NonNull final String code, final ProductionType productionType) {
		final Intent intent = new Intent(context, MPCommentsActivity.class);
		new BundleManager().attachProductionCode(code).attachProductionType(productionType).into(intent);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Extraction happens before super.onCreate so the fields are set before the base setup.
		BundleManager bm = new BundleManager().from(this);
		mProduction = bm.extractProduction();
		mProductionCode = bm.extractProductionCode();
		mProductionType = bm.extractProductionType();
		super.onCreate(savedInstanceState);
	}

	@Override
	public Fragment getContentFragment() {
		// The full object wins whenever it was supplied; the code/type pair is used only as the
		// fallback.
		if (mProduction != null) {
			return MPCommentsFragment.getInstance(mProduction);
		} else {
			return MPCommentsFragment.getInstance(mProductionCode, mProductionType);
		}
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams easyToolbarParams = new EasyToolbarParams();
		easyToolbarParams.title = getString(R.string.mp_comments);
		return easyToolbarParams;
	}
}

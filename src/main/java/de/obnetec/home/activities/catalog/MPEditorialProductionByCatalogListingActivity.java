/*
 * Hosts the editorial production listing narrowed to one catalog. openMe puts a title, an
 * editorial tag and a catalog code into the intent. onCreate reads the code and title before
 * calling the parent's onCreate, which reads the tag. The content fragment is then built from the
 * tag and the code, and tagScreen reports the screen to the analytics trackers under the title.
 */
package de.obnetec.home.activities.catalog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.activities.production.MPProductionEditoListingActivity;
import de.obnetec.home.fragments.listing.production.MPVerticalEditorialProductionByCatalogListingFragment;

public class MPEditorialProductionByCatalogListingActivity extends MPProductionEditoListingActivity {

	/**
	 * Packs the title, the tag (as the bundle's single int) and the catalog code into the intent
	 * extras before starting the activity.
	 */
	public static void openMe(Context context, String title, int editoTag, String code) {
		Intent intent = new Intent(context, MPEditorialProductionByCatalogListingActivity.class);
		new BundleManager().attachActivityTitle(title).attachInt(editoTag).attachCatalogCode(code).into(intent);
		context.startActivity(intent);
	}

	public MPEditorialProductionByCatalogListingActivity() {
	}

	/**
	 * Catalog code from the intent, passed with the inherited mEditorialTag to the fragment.
	 */
	String mCode;
	/**
	 * Own copy of the title, filled from the same extra as the parent's private title field, so
	 * tagScreen can use it here.
	 */
	String mTitle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Both fields are filled before super.onCreate, which reads the title and tag itself and
		// then runs the base setup.
		BundleManager bm = new BundleManager().from(getIntent());
		mCode = bm.extractCatalogCode();
		mTitle = bm.extractActivityTitle();
		super.onCreate(savedInstanceState);
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalEditorialProductionByCatalogListingFragment.getInstance(mEditorialTag,mCode);
	}

	@Override
	protected void tagScreen() {
		// Format template; with a title of "Drama" it becomes "edito:Drama".
		String tagScreenText = "edito:%1$s";
		// When the title is null or empty the format is skipped and the template text itself is
		// sent.
		if (!TextUtils.isEmpty(mTitle)) {
			tagScreenText = String.format(tagScreenText, mTitle);
		}
		// With title "Drama" this records the screen "Catalogues_Edito_Drama"; the raw title is
		// used here, not the formatted text.
		TagManager.ga().screen("Catalogues_Edito_" + mTitle).tag();
		TagManager.loca().event("Catalog_User_Actions")
				.attribute("See_More", tagScreenText)
				.tag();
		// Example: "catalog_edito:Drama".
		HelperLoca.tagSimpleList("catalog_" + tagScreenText);
	}
}

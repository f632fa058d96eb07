/*
 * Provider list screen for an editorial selection chosen by an integer tag. The title comes from
 * the intent. onCreate reads the title and tag before the base setup. The tag selects the
 * fragment's content, and the title becomes both the toolbar title and the analytics key. The
 * catalog-scoped edito and forecast screens subclass it and add their own extras.
 */
package de.obnetec.home.activities.production;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galbelix.home.analytics.loca.HelperLoca;
import com.galbelix.home.utils.BundleManager;
import com.gardenor.analytics.TagManager;

import de.obnetec.home.fragments.listing.production.MPVerticalProductionEditoListingFragment;

public class MPProductionEditoListingActivity extends MPProductionProviderListActivity {

	public static void openMe(Context context, String title, int editoTag) {
		Intent intent = new Intent(context, MPProductionEditoListingActivity.class);
		// The editorial tag travels as the bundle's single int value.
		new BundleManager().attachActivityTitle(title).attachInt(editoTag).into(intent);
		context.startActivity(intent);
	}

	/**
	 * Protected so subclasses can pass it to their own fragments; stays 0 when no int was
	 * extracted.
	 */
	protected int mEditorialTag;
	private String mTitle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		BundleManager bm = new BundleManager().from(getIntent());
		// Extraction happens before super.onCreate, so the toolbar title and the fragment's tag
		// are both available to the base setup.
		if (bm != null) {
			mTitle = bm.extractActivityTitle();
			mEditorialTag = bm.extractInt();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getActivityTitle() {
		// May be null when the intent carried no title, as with the forecast-by-catalog subclass,
		// which overrides this method.
		return mTitle;
	}

	@Override
	public Fragment getContentFragment() {
		return MPVerticalProductionEditoListingFragment.getInstance(mEditorialTag);
	}

	@Override
	protected void tagScreen() {
		String tagScreenText = "edito:%1$s";
		TagManager.ga().screen("Selection_Edito_" + mTitle).tag();
		// With title "Top" the attribute is "edito:Top"; a null title formats as "edito:null".
		TagManager.loca().event("Selection_Users_Actions").attribute("See_More", String.format(tagScreenText, mTitle)).tag();
		// Example: "selection_edito:Top".
		HelperLoca.tagSimpleList("selection_" + String.format(tagScreenText, mTitle));
	}
}

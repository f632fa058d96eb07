/*
 * Base for the production list screens: a toolbar screen whose collapsing toolbar takes its title
 * from each subclass's getActivityTitle, with up navigation turned on after the base setup.
 */
package de.obnetec.home.activities.production;

import android.os.Bundle;

import com.galbelix.home.activities.base.BaseToolbarActivity;
import com.gardenor.core.coordinator.models.EasyToolbarParams;

public abstract class MPProductionProviderListActivity extends BaseToolbarActivity {

	public MPProductionProviderListActivity() {
	}

	/**
	 * Called from createToolbarParams; subclasses that read the title from the intent must set it
	 * before super.onCreate.
	 */
	public abstract String getActivityTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, once the base setup has run.
		activateHomeAsUp();
	}

	@Override
	public EasyToolbarParams createToolbarParams() {
		final EasyToolbarParams params = new EasyToolbarParams();
		params.title = getActivityTitle();
		params.isCollapsing = true;
		return params;
	}

}

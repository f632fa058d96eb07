/*
 * Sends one CRM analytics event, with action and label "Clic_Pub", each time an ad is opened;
 * trackingUrl is ignored.
 */
package com.galbelix.home.ads.view;

import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.core.ads.smart.interfaces.EasySASAdOpenListener;

public class CommonTaggerListener implements EasySASAdOpenListener {
	@Override
	public void onOpened(String trackingUrl) {
		TagManager.ga()
			.event(Category.CRM, "Clic_Pub")
			.label("Clic_Pub")
			.tag();
	}
}

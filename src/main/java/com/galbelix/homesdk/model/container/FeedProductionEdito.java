/*
 * Production list feed that also carries an editorial title from the title key.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.annotations.SerializedName;

public class FeedProductionEdito extends FeedProductionList {
	
	@SerializedName("title")
	String title;

	public String getTitle() {
		return title;
	}

}

/*
 * Series list feed that also carries an editorial title from title.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.annotations.SerializedName;

public class FeedSerieEdito extends FeedSerieList {
	
	@SerializedName("title")
	private String title;

	public String getTitle() {
		return title;
	}
}
